/*
 * Implements search history by passing every call on to a SearchHistoryDao obtained from Koin.
 * Only saving adds logic: it wraps the keyword in an entity stamped with the current time.
 */
package com.ralterix.android.repository.repo.search

import com.ralterix.android.repository.db.CacheDatabase
import com.ralterix.android.repository.db.dao.SearchHistoryDao
import com.ralterix.android.repository.db.entity.SearchHistoryEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchRepositoryImpl : SearchRepository, KoinComponent {
    /**
     * by inject() resolves the DAO lazily on first access, so Koin must have it registered before
     * any method here runs.
     */
    private val searchHistoryDao: SearchHistoryDao by inject()
    private val database: CacheDatabase by inject()

    override fun searchList(): Flow<List<SearchHistoryEntity>> {
        return searchHistoryDao.getSearchHistory()
    }

    override suspend fun saveSearchHistory(keyword: String) {
        // Whether a repeated keyword replaces an existing row or adds a new one is decided by the
        // DAO's upsert and the entity's key.
        searchHistoryDao.upsertSearchHistory(
            SearchHistoryEntity(
                key = keyword,
                updateTime = Date()
            )
        )
    }

    override suspend fun deleteAllSearchHistory() {
        searchHistoryDao.deleteAllSearchHistory()
    }

    override suspend fun deleteSearchHistory(searchHistoryEntity: SearchHistoryEntity) {
        searchHistoryDao.deleteSearchHistory(searchHistoryEntity)
    }
}
