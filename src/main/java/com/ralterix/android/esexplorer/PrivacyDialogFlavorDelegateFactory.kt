/*
 * Creates a new PrivacyDialogFlavorDelegateImpl on each call, typed as PrivacyDialogFlavorDelegate
 * for the flavor module.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.dialog.PrivacyDialogFlavorDelegate
import com.ralterix.android.esexplorer.dialog.PrivacyDialogFlavorDelegateImpl

internal fun createPrivacyDialogFlavorDelegate(): PrivacyDialogFlavorDelegate {
    return PrivacyDialogFlavorDelegateImpl()
}
