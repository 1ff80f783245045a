/*
 * Data access for conversion records and the source and destination file rows linked to them by
 * recordId. A caller inserts a ConvertRecordEntity first to get its generated id, then stores
 * source and destination rows carrying that id. Reads return either plain entity lists or
 * ConvertRecord relations observed through Flow. Path updates rewrite matching rows in place.
 */
package com.ralterix.android.repository.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralterix.android.repository.db.entity.ConvertDestSourceEntity
import com.ralterix.android.repository.db.entity.ConvertFromSourceEntity
import com.ralterix.android.repository.db.entity.ConvertRecordEntity
import com.ralterix.android.repository.db.model.ConvertRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface ConvertRecordDao {

    /**
     * REPLACE means a row whose id already exists is deleted and reinserted instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFromSource(entity: ConvertFromSourceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDestSource(entity: ConvertDestSourceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun batchInsertFromSource(entities: List<ConvertFromSourceEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun batchInsertDestSource(entities: List<ConvertDestSourceEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecord(entity: ConvertRecordEntity): Long

    /**
     * Deletes only the record row, because the entities declare no foreign keys; its source and
     * destination rows keep their recordId.
     */
    @Query("delete from ConvertRecord where recordId = :id")
    suspend fun deleteRecord(id : Long)

    @Delete
    suspend fun deleteFromSource(entity: ConvertFromSourceEntity)

    @Delete
    suspend fun deleteDestSource(entity: ConvertDestSourceEntity)

    @Delete
    suspend fun deleteFromSources(entities: List<ConvertFromSourceEntity>)

    @Delete
    suspend fun deleteDestSources(entities: List<ConvertDestSourceEntity>)

    /**
     * Matches on path rather than id, so every destination row with oldPath changes, whatever
     * record it belongs to.
     */
    @Query("update ConvertDestSource set path = :newPath where path = :oldPath")
    suspend fun updateDestSource(oldPath : String, newPath : String)

    @Query("update ConvertFromSource set path = :newPath,displayName = :displayName where path = :oldPath")
    suspend fun updateFromSource(oldPath : String, newPath : String,displayName : String)

    @Transaction
    @Query("select * from ConvertRecord " +
            "where ConvertRecord.recordId = :recordId")
    fun loadConvertRecord(recordId : Long) : Flow<ConvertRecord>
    @Query("select * from ConvertRecord where type = :convertType")
    suspend fun loadRecords(convertType : Int): List<ConvertRecordEntity>

    /**
     * Newest first by convertTime, and emits again whenever the queried tables change.
     */
    @Transaction
    @Query("select * from ConvertRecord where type = :convertType order by convertTime desc")
    fun loadRecordsByType(convertType : Int): Flow<List<ConvertRecord>>


    @Query("select * from ConvertFromSource where recordId = :recordId")
    suspend fun loadFromSources(recordId: Long): List<ConvertFromSourceEntity>

    @Query("select * from ConvertDestSource where recordId = :recordId")
    suspend fun loadDestSources(recordId: Long): List<ConvertDestSourceEntity>

}
