/*
 * Declares search-history operations: an observable list of entries, plus suspend calls to save a
 * keyword and to delete one entry or all of them.
 */
package com.ralterix.android.repository.repo.search

import com.ralterix.android.repository.db.entity.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

interface SearchRepository {

    fun searchList(): Flow<List<SearchHistoryEntity>>

    suspend fun saveSearchHistory(keyword: String)

    suspend fun deleteAllSearchHistory()

    suspend fun deleteSearchHistory(searchHistoryEntity: SearchHistoryEntity)
}
