/*
 * Registers a Koin factory, so every PrivacyDialogFlavorDelegate request gets a fresh instance
 * from createPrivacyDialogFlavorDelegate.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.dialog.PrivacyDialogFlavorDelegate
import org.koin.core.module.Module
import org.koin.dsl.module

internal val flavorModule: Module = module {
    factory<PrivacyDialogFlavorDelegate> {
        createPrivacyDialogFlavorDelegate()
    }
}
