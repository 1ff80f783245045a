/*
 * Reads and writes the search history table. The Flow lists rows newest first by update_at, and
 * upserting with an existing key replaces that row, which moves it to the top.
 */
package com.ralterix.android.repository.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralterix.android.repository.db.entity.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchHistoryDao {

    @Query("select * from SearchHistory order by update_at desc")
    fun getSearchHistory(): Flow<List<SearchHistoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSearchHistory(searchHistoryEntity: SearchHistoryEntity)

    @Delete
    suspend fun deleteSearchHistory(searchHistoryEntity: SearchHistoryEntity)

    @Query("delete from SearchHistory")
    suspend fun deleteAllSearchHistory()

}
