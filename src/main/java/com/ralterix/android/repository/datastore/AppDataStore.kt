/*
 * Contract for getting the device identifier through a suspending call.
 */
package com.ralterix.android.repository.datastore

interface AppDataStore {
    suspend fun getDeviceId():String
}
