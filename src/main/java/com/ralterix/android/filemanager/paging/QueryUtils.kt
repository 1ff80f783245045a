package com.ralterix.android.filemanager.paging

import android.content.Context
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.model.FileSize
import com.ralterix.android.filemanager.model.MediaDirectory
import com.ralterix.android.filemanager.repository.FileRepository

/**
 * Get a list of file items from the underlying data source.
 *
 * @param context The context
 * @param showHiddenFile Whether show hidden file (Default is false)
 * @param sortOrder The sort order of the query
 * @param selectionBuilder The selection string builder of the query
 *
 * @return List of [FileItem] retrieved
 */
fun queryFileItem(context: Context,
                  showHiddenFile: Boolean = false,
                  sortOrder: Array<FileRepository.SortOrder>? = null,
                  selectionBuilder: StringBuilder.() -> Unit): List<FileItem> {
    // No limit or offset is set, so every row matching the selection is loaded at once.
    return FileItemMediaQuery(sortOrder, selection = selection(showHiddenFile, selectionBuilder)).query(context) ?: emptyList()
}

/**
 * Get a list of file items from the underlying data source.
 *
 * @param context The context
 * @param limit The limit param when queries data source
 * @param offset The offset param when issues the query call
 * @param showHiddenFile Whether show hidden file (Default is false)
 * @param sortOrder The sort order of the query
 * @param selectionBuilder The selection string builder of the query
 *
 * @return List of [FileItem] retrieved
 */
fun queryFileItemPage(context: Context,
                      limit: Int,
                      offset: Int,
                      showHiddenFile: Boolean = false,
                      sortOrder: Array<FileRepository.SortOrder>? = null,
                      selectionBuilder: StringBuilder.() -> Unit): List<FileItem> {
    // The limit and offset take effect only from API R. On older devices the whole result is
    // returned for every page.
    return FileItemMediaQuery(sortOrder, limit, offset, selection(showHiddenFile) { selectionBuilder(this) }).query(context) ?: emptyList()
}

/**
 * Get a count of items that matches the query as reported by the underlying data source.
 *
 * @param context The context
 * @param showHiddenFile Whether show hidden file (Default is false)
 * @param selectionBuilder The selection string builder of the query
 *
 * @return The count of files
 */
fun queryCount(context: Context,
               showHiddenFile: Boolean = false,
               selectionBuilder: StringBuilder.() -> Unit): Int{
    // A null cursor gives 0. A pager will cache this 0 and will not query the count again.
    return MediaCountQuery(selection(showHiddenFile, selectionBuilder)).query(context) ?: 0
}

/**
 * Get total size and count of files
 *
 * @param context The context
 * @param showHiddenFile Whether show hidden file (Default is false)
 * @param selectionBuilder The selection string builder of the query
 *
 * @return the FileSize
 */
fun querySize(context: Context,
              showHiddenFile: Boolean = false,
              selectionBuilder: StringBuilder.() -> Unit): FileSize {
    // A null cursor gives an empty size, with count 0 and total 0L.
    return FileSizeQuery(selection(showHiddenFile, selectionBuilder)).query(context) ?: FileSize(0, 0L)
}

/**
 * Get file directory list
 *
 * @param context The Context
 * @param showHiddenFile Whether show hidden file (Default is false)
 * @param selectionBuilder The selection string builder of the query
 *
 * @return List of MediaDirectory
 */
fun queryDirectory(context: Context,
                   showHiddenFile: Boolean = false,
                   selectionBuilder: StringBuilder.() -> Unit): List<MediaDirectory> {
    // This query also gets the context at construction as well as in query().
    return MediaDirectoryQuery(context, selection(showHiddenFile, selectionBuilder)).query(context) ?: emptyList()
}
