/*
 * Declares the store of conversion records, in which each record links the source files to the
 * destination paths produced from them and is grouped by an integer conversion type. Reads come
 * back as Flows, while inserts, deletes, rename updates and file-system syncing are suspend calls.
 */
package com.ralterix.android.repository.repo.convert

import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.repository.db.entity.ConvertDestSourceEntity
import com.ralterix.android.repository.db.model.ConvertRecord
import kotlinx.coroutines.flow.Flow

interface ConvertRecordRepository {

    suspend fun insertConvertRecord(
        convertType: Int,
        fromSources: List<FileItem>,
        destSources: List<String>
    )

    fun convertRecords(convertType: Int): Flow<List<ConvertRecord>>

    suspend fun syncWithFileSystem(convertType: Int)

    suspend fun deleteDestSource(destSource: ConvertDestSourceEntity)

    fun convertRecordFlow(id: Long): Flow<ConvertRecord?>

    suspend fun updateWhenRename(oldPath: String, newPath: String)

    suspend fun deleteConvertRecord(recordId: Long)
}
