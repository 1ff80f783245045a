/*
 * Declares the Room database holding search history, conversion records and each record's source
 * and destination file rows, at schema version 1. Room generates the concrete class, and callers
 * reach the tables through the two DAO properties.
 */
package com.ralterix.android.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralterix.android.repository.db.dao.ConvertRecordDao
import com.ralterix.android.repository.db.dao.SearchHistoryDao
import com.ralterix.android.repository.db.entity.ConvertDestSourceEntity
import com.ralterix.android.repository.db.entity.ConvertFromSourceEntity
import com.ralterix.android.repository.db.entity.ConvertRecordEntity
import com.ralterix.android.repository.db.entity.SearchHistoryEntity

@Database(
    entities = [
        SearchHistoryEntity::class,ConvertRecordEntity::class,ConvertFromSourceEntity::class,ConvertDestSourceEntity::class
    ], // Add entities here just like a normal database
    version = 1,
)

/**
 * Applies the Date and Uri conversions to every entity and DAO in this database, so those field
 * types can be stored as columns.
 */
@TypeConverters(Converters::class)
abstract class CacheDatabase : RoomDatabase() {

    abstract val searchHistoryDao: SearchHistoryDao
    abstract val convertRecordDao: ConvertRecordDao

    companion object {
        const val DatabaseName = "explorer"
    }

}
