package com.ralterix.android.filemanager.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ralterix.android.filemanager.model.FileItem
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A PagingSource for media store queries.
 *
 * @param queryDelegate Delegate for media asset queries.
 */
class MediaPagingSource(private val queryDelegate: QueryDelegate) : PagingSource<Int, FileItem>() {
    // The number of items MediaStore query reported after load() is called,
    // which is used to do calculations in subsequent operations
    private val itemCount = AtomicInteger(INITIAL_ITEM_COUNT)

    /**
     * The key is the anchor position minus half the initial load size, floored at 0, so that
     * anchor 100 with an initial load size of 60 refreshes from 70.
     */
    override fun getRefreshKey(state: PagingState<Int, FileItem>): Int? {
        return state.getClippedRefreshKey()
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FileItem>
            = withContext(Dispatchers.IO) {
        // This is read once per load, so all calculations in this load use the same count even if
        // another load runs at the same time.
        val cachedCount = itemCount.get()

        try {
            loadPage(params, cachedCount)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    private fun loadPage(params: LoadParams<Int>, cachedCount: Int): LoadResult<Int, FileItem> {
        // The item count is queried only once per source instance. Later loads reuse the cached
        // value, so a changed dataset needs a new source.
        var itemCount = cachedCount
        // An empty query reports 0, not -1, so it is cached too and is not queried again.
        if (itemCount == INITIAL_ITEM_COUNT) {
            itemCount = queryDelegate.queryItemCount()
            this@MediaPagingSource.itemCount.set(itemCount)
        }

        val key = params.key ?: 0 // Use 0 as initial key.
        // A prepend near the start is shortened so it does not overlap the page after it. Key 30
        // with load size 50 loads 30 items from offset 0.
        val limit = getLimit(params, key)

        // The offset is `key` in most cases; a refresh whose key is at or past itemCount
        // starts from the last page instead.
        val offset = getOffset(params, key, itemCount)

        val data = queryDelegate.queryFileItems(limit, offset, itemCount)
        // The next page starts at the first position this page did not cover.
        val nextPosToLoad = offset + data.size

        // The next key we pass to LoadResult should be immediately after the data we loaded in this cycle.
        // If we've queried past the end of the dataset, it should be null.
        val nextKey = if (data.isEmpty() || data.size < limit || nextPosToLoad >= itemCount) {
            null
        } else {
            nextPosToLoad
        }

        // If offset is 0, there is nothing before this page
        val prevKey = if (offset <= 0 || data.isEmpty()) {
            null
        } else {
            offset
        }

        // The offset is reported as itemsBefore and the remaining count as itemsAfter. These
        // placeholders let the list jump to any position. The remaining count is floored at 0 when
        // a page runs past the cached count.
        return LoadResult.Page(data, prevKey, nextKey, offset, (itemCount - nextPosToLoad).coerceAtLeast(0))
    }

    /**
     * Jumping works because any offset can be queried directly, and getRefreshKey returns a
     * position in the list.
     */
    override val jumpingSupported: Boolean
        get() = true

    /**
     * An interface to delegate the implementation of [QueryDelegate.queryFileItems] and [QueryDelegate.queryItemCount].
     */
    interface QueryDelegate {
        /**
         * Get a list of file items from the underlying data source.
         *
         * @param limit The limit param when queries data source
         * @param offset The offset param when issues the query call
         * @param total The total count of the query
         *
         * @return List of [FileItem] retrieved
         */
        fun queryFileItems(limit: Int, offset: Int, total: Int): List<FileItem>

        /**
         * Get a count of items that matches the query as reported by the underlying data source.
         */
        fun queryItemCount(): Int
    }

    companion object {
        /**
         * -1 is never a real count, so it marks that the count has not been queried yet.
         */
        private const val INITIAL_ITEM_COUNT = -1

        private fun <Value : Any> PagingState<Int, Value>.getClippedRefreshKey(): Int? {
            // Refresh around the anchor position so the current scroll position is kept.
            return anchorPosition?.let { maxOf(0, it - (config.initialLoadSize / 2)) }
        }

        private fun getLimit(params: LoadParams<Int>, key: Int): Int {
            return if (params is LoadParams.Prepend) {
                // The key is the offset this page must end at, so the limit can be no larger than
                // the key.
                minOf(key, params.loadSize)
            } else {
                params.loadSize
            }
        }

        private fun getOffset(params: LoadParams<Int>, key: Int, itemCount: Int): Int {
            // Key 200 with itemCount 120 and load size 50 refreshes from offset 70, the last full
            // page.
            return when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Append -> key
                is LoadParams.Refresh -> if (key >= itemCount) maxOf(0, itemCount - params.loadSize) else key
            }
        }
    }
}
