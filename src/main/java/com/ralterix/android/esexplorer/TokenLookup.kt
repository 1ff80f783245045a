/*
 * Returns the first token emitted by UserDataStore's token flow, or null if the flow completes
 * without emitting.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.repository.datastore.UserDataStore
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.scope.Scope

internal suspend fun Scope.tokenLookup(): String? {
    return get<UserDataStore>().tokenFlow().firstOrNull()
}
