/*
 * Creates a new CompatAppSizeInfoProvider on each call, typed as IAppSizeInfoProvider.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.pkgmanager.CompatAppSizeInfoProvider
import com.ralterix.android.pkgmanager.IAppSizeInfoProvider

internal fun createAppSizeInfoProvider(): IAppSizeInfoProvider {
    return CompatAppSizeInfoProvider()
}
