/*
 * Stores the trash size and time of the last cleanup in a Preferences DataStore and reads each
 * value back as a one-time snapshot. Both getters return 0L when nothing has been saved yet.
 * `updateTrashSize` writes the size and the current time in a single edit, so the two values
 * change together.
 */
package com.ralterix.android.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class AppCleanDataStoreImpl(
    context: Context
) : AppCleanDataStore {

    /**
     * Lazy, so the DataStore is only opened on first use.
     */
    private val dataStore by lazy { context.appCleanDataStore }

    override suspend fun getLastCleanTime(): Long {
        // `firstOrNull` takes the current snapshot once instead of observing changes. A missing
        // key gives 0L.
        return dataStore.data
            .map { preferences ->
                preferences[keyLastCleanTime]
            }
            .firstOrNull()
            ?: 0L
    }

    override suspend fun getLastTrashSize(): Long {
        return dataStore.data
            .map { preferences ->
                preferences[keyTrashSize]
            }
            .firstOrNull()
            ?: 0L
    }

    override suspend fun updateTrashSize(trashSize: Long) {
        dataStore.edit { preferences ->
            preferences[keyTrashSize] = trashSize
            // The clean time is the moment of this write, set in the same transaction as the size.
            preferences[keyLastCleanTime] = System.currentTimeMillis()
        }
    }

    companion object {
        /**
         * `preferencesDataStore` keeps one instance per file name for the process, so this
         * delegate must be the only one that opens this name.
         */
        private val Context.appCleanDataStore: DataStore<Preferences> by preferencesDataStore(
            name = "com.ralterix.android.repository.datastore.appCleanDataSource",
        )

        internal val keyLastCleanTime = longPreferencesKey("lastCleanTime")

        internal val keyTrashSize = longPreferencesKey("trashSize")
    }
}
