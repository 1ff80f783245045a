/*
 * Suspend storage of the latest trash size, and reads of the last trash size and clean time.
 */
package com.ralterix.android.repository.datastore

interface AppCleanDataStore {
    suspend fun updateTrashSize(trashSize: Long)
    suspend fun getLastTrashSize(): Long
    suspend fun getLastCleanTime(): Long
}
