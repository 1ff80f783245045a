/*
 * Registers the app size provider and the app info repository as Koin singletons. Each is built
 * once, by its factory function, when it is first injected.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.pkgmanager.AppInfoRepository
import com.ralterix.android.pkgmanager.IAppSizeInfoProvider
import org.koin.dsl.module

internal val packageModule = module {
    single<IAppSizeInfoProvider> {
        createAppSizeInfoProvider()
    }
    single<AppInfoRepository> {
        createAppInfoRepository()
    }
}
