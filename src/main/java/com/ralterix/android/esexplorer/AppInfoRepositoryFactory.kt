/*
 * Creates a new AppInfoRepositoryImpl on each call and returns it typed as the AppInfoRepository
 * interface.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.pkgmanager.AppInfoRepository
import com.ralterix.android.pkgmanager.AppInfoRepositoryImpl

internal fun createAppInfoRepository(): AppInfoRepository {
    return AppInfoRepositoryImpl()
}
