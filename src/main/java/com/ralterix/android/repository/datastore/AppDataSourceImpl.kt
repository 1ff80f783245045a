/*
 * Gives out a stable device identifier kept in a Preferences DataStore: getDeviceId reads the
 * saved value and, when there is none, generates a random UUID, persists it and returns it.
 */
package com.ralterix.android.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import java.util.UUID

class AppDataSourceImpl(context: Context) : AppDataStore {

    private val dataStore by lazy { context.appDataStore }

    companion object {
        private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "com.jallenia.dataStore.appDataStore")
        private val keyDeviceId = stringPreferencesKey("deviceId")
    }

    override suspend fun getDeviceId(): String {
        val deviceId = dataStore.data.map { it[keyDeviceId] }.firstOrNull()
        // A null or blank stored value counts as missing, so it is replaced by a new UUID.
        if (!deviceId.isNullOrBlank()) return deviceId
        val newDeviceId = UUID.randomUUID().toString()
        // Persisted before returning so later calls get this same ID.
        dataStore.edit { it[keyDeviceId] = newDeviceId }
        return newDeviceId
    }
}
