/*
 * Stores conversion records in a Room database through ConvertRecordDao: each record holds a
 * convert type, the source files it came from and the output paths it produced. Writes run on
 * Dispatchers.IO, and all but deleteDestSource run inside one database transaction. Deleting a
 * record or a single output also deletes the output files from disk and hands each file to
 * SingleMediaScanner. syncWithFileSystem and updateWhenRename keep the stored paths in step with
 * the files on disk, and the two Flow methods pass DAO queries straight to observers.
 */
package com.ralterix.android.repository.repo.convert

import android.content.Context
import androidx.room.withTransaction
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.filemanager.helper.forceDelete
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.repository.db.CacheDatabase
import com.ralterix.android.repository.db.dao.ConvertRecordDao
import com.ralterix.android.repository.db.entity.ConvertDestSourceEntity
import com.ralterix.android.repository.db.entity.ConvertFromSourceEntity
import com.ralterix.android.repository.db.entity.ConvertRecordEntity
import com.ralterix.android.repository.db.model.ConvertRecord
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConvertRecordRepositoryImpl : ConvertRecordRepository, KoinComponent {
    /**
     * These three dependencies are resolved through Koin on first use, so Koin must already
     * provide them before any method runs.
     */
    private val convertRecordDao: ConvertRecordDao by inject()
    private val database: CacheDatabase by inject()
    private val appContext: Context by inject()
    override suspend fun insertConvertRecord(
        convertType: Int,
        fromSources: List<FileItem>,
        destSources: List<String>
    ) {
        withContext(Dispatchers.IO) {
            database.withTransaction {
                // The generated row id links every source row below to this record. The
                // transaction means the record and both source lists are committed together, or
                // none of them is.
                val recordId = convertRecordDao.insertRecord(
                    ConvertRecordEntity(
                        convertType = convertType
                    )
                )
                convertRecordDao.batchInsertFromSource(fromSources.map {
                    ConvertFromSourceEntity.createFromFileItem(
                        it,
                        recordId
                    )
                })
                // MIME type of the produced files for each convert type
                val destMimeType = when (convertType) {
                    0 -> "image/jpg"
                    1 -> "application/pdf"
                    2 -> "application/zip"
                    else -> ""
                }
                convertRecordDao.batchInsertDestSource(destSources.map {
                    ConvertDestSourceEntity(
                        0L,
                        recordId,
                        it,
                        destMimeType
                    )
                })
            }
        }
    }

    override suspend fun deleteConvertRecord(recordId: Long) {
        withContext(Dispatchers.IO) {
            database.withTransaction {
                // Output files are removed from disk before the rows are touched. Each file is
                // passed to SingleMediaScanner with a callback that does nothing.
                convertRecordDao.loadDestSources(recordId).forEach { item ->
                    File(item.path).let {
                        it.forceDelete()
                        SingleMediaScanner(appContext, it) { }
                    }

                }
                convertRecordDao.deleteRecord(recordId)
            }
        }
    }

    override fun convertRecords(convertType: Int): Flow<List<ConvertRecord>> {
        return convertRecordDao.loadRecordsByType(convertType)
    }

    override suspend fun syncWithFileSystem(convertType: Int) {
        withContext(Dispatchers.IO) {
            database.withTransaction {
                // Source rows whose files are missing are always pruned, but a record is never
                // removed just because it has no sources left; only its outputs decide that.
                convertRecordDao.loadRecords(convertType).forEach { item ->
                    convertRecordDao.loadFromSources(item.id).filter { !File(it.path).exists() }
                        .let {
                            if (it.isNotEmpty()) {
                                convertRecordDao.deleteFromSources(it)
                            }
                        }

                    val destSrcList = convertRecordDao.loadDestSources(item.id)
                    // A record with no output rows at all is removed straight away, without
                    // checking the disk.
                    if (destSrcList.isEmpty()) {
                        convertRecordDao.deleteRecord(item.id)
                    } else {
                        destSrcList.filter { !File(it.path).exists() }.let {
                            if (it.isNotEmpty()) {
                                convertRecordDao.deleteDestSources(it)
                            }
                        }
                        // The outputs are loaded again after pruning to decide whether the record
                        // survives. For example, if both of two outputs are gone, both rows are
                        // deleted, the reload is empty and the record is deleted; if only one is
                        // gone, the record stays with one output.
                        if (convertRecordDao.loadDestSources(item.id).isEmpty()) {
                            convertRecordDao.deleteRecord(item.id)
                        }

                    }
                }
            }
        }
    }

    override suspend fun updateWhenRename(oldPath: String, newPath: String) {
        withContext(Dispatchers.IO) {
            database.withTransaction {
                // The source row also gets the new file name, taken from the last path segment, so
                // "/a/b/c.pdf" becomes "c.pdf". Output rows store only the path.
                convertRecordDao.updateFromSource(
                    oldPath,
                    newPath, File(newPath).name
                )
                convertRecordDao.updateDestSource(
                    oldPath,
                    newPath
                )
            }
        }
    }

    override fun convertRecordFlow(id: Long): Flow<ConvertRecord?> {
        return convertRecordDao.loadConvertRecord(id)
    }

    /**
     * Unlike the other writes, this runs without a transaction and leaves the parent record in
     * place even when its last output is removed; a later syncWithFileSystem call deletes records
     * left with no outputs.
     */
    override suspend fun deleteDestSource(destSource: ConvertDestSourceEntity) {
        withContext(Dispatchers.IO) {
            File(destSource.path).let {
                it.forceDelete()
                SingleMediaScanner(appContext, it) { }
            }
            // The row is deleted only after the file deletion and the scanner call have run.
            convertRecordDao.deleteDestSource(destSource)
        }
    }
}
