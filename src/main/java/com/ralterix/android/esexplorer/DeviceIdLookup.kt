/*
 * Suspends until AppDataStore, resolved from the calling Koin scope, returns the stored device id.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.repository.datastore.AppDataStore
import org.koin.core.scope.Scope

internal suspend fun Scope.deviceIdLookup(): String {
    return get<AppDataStore>().getDeviceId()
}
