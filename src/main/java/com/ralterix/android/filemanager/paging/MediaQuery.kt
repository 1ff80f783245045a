package com.ralterix.android.filemanager.paging

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.ralterix.android.filemanager.repository.FileRepository

abstract class MediaQuery<T>(
    private val sortOrder: Array<FileRepository.SortOrder>? = null,
    protected val limit: Int = -1,
    protected val offset: Int = -1,
    protected val selection: String
) {
    /**
     * Both branches return the same external Files URI, so every query here runs against all files
     * on external storage.
     */
    open val uri: Uri
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri("external")
        } else {
            MediaStore.Files.getContentUri("external")
        }

    /**
     * The sort order of the query
     *
     * @return the sort order by field
     */
    protected open fun getSortOrder(): String? {
        // This is used only below API R. The whole array is joined with ", " using each order's
        // toString(), which goes into the ORDER BY clause.
        return sortOrder?.takeIf { it.isNotEmpty() }
            ?.joinToString { it.toString() }
    }

    /**
     * The projection of the query
     *
     * @return the projection
     */
    abstract val projection: Array<String>

    /**
     * Convert cursor to other data
     *
     * @param cursor The Cursor to convert
     *
     * @return data after converted
     */
    abstract fun convert(cursor: Cursor): T

    /**
     * Query the underlying data source with the specified parameters
     *
     * @param context The context
     *
     * @return data after converted
     */
    fun query(context: Context): T? = asCursor(context)?.let { convert(it) }

    private fun asCursor(context: Context): Cursor? {
        val result: Cursor? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API R, limit, offset, sorting and selection are passed in the query Bundle.
            val bundle = Bundle()

            // Zero or negative values, including the -1 default, leave the limit out, so all
            // matching rows are returned.
            if (limit > 0) {
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            }

            // An offset of 0 is the same as leaving it out, so only positive offsets are set.
            if (offset > 0) {
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }

            // Every sort column is passed, but a single direction is set for all of them, taken
            // from the first order. When that order has no type, the provider default is used.
            sortOrder?.takeIf { it.isNotEmpty() }?.let { sortOrderList ->
                bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, sortOrderList.map { it.orderBy.columnName }.toTypedArray())

                sortOrderList.firstOrNull()?.orderType.let {
                    if (it == FileRepository.OrderType.ASC) {
                        bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)
                    } else if (it == FileRepository.OrderType.DESC) {
                        bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    }
                }
            }

            // The selection has no arguments bound to it, so any values must already be written
            // into the string.
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            context.contentResolver.query(uri, projection, bundle, null)

        } else {
            // Below API R, limit and offset are never applied, so the query returns every matching
            // row.
            context.contentResolver.query(uri, projection, selection, null, getSortOrder())
        }

        return result
    }

}
