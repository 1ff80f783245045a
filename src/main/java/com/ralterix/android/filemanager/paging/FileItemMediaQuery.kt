/*
 * Turns MediaStore file rows into a list of FileItem and supplies the ORDER BY text for the query,
 * with paging appended. The constructor passes sort order, limit, offset and selection to
 * MediaQuery. projection names the seven columns that convert reads, and getSortOrder joins the
 * parent's ordering with paging(limit, offset). convert closes the cursor it is given.
 */
package com.ralterix.android.filemanager.paging

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository

class FileItemMediaQuery (
    sortOrder: Array<FileRepository.SortOrder>? = null,
    limit: Int = -1,
    offset: Int = -1,
    selection: String) : MediaQuery<List<FileItem>>(sortOrder, limit, offset, selection) {

    /**
     * convert looks up each of these columns with getColumnIndexOrThrow, so removing one makes
     * convert throw IllegalArgumentException.
     */
    override val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DURATION
    )

    override fun convert(cursor: Cursor): List<FileItem> {
        val list = mutableListOf<FileItem>()
        cursor.use {
            val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val displayNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val durationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
            while (cursor.moveToNext()) {
                // A row with a null path, display name, modification date or MIME type is dropped,
                // because the continue inside the argument list leaves before list.add runs. A
                // null size or duration becomes 0. The content URI is always the external Files
                // collection with the row id appended, and relativePath is always empty.
                list.add(
                    FileItem(
                        id = cursor.getLong(idColumnIndex),
                        path = cursor.getStringOrNull(dataColumnIndex) ?: continue,
                        relativePath = "",
                        displayName = cursor.getStringOrNull(displayNameColumnIndex) ?: continue,
                        lastModifiedInSeconds = cursor.getLongOrNull(dateColumnIndex) ?: continue,
                        mimeType = cursor.getStringOrNull(mimeTypeColumnIndex) ?: continue,
                        contentUri = ContentUris.appendId(MediaStore.Files.getContentUri("external").buildUpon(), cursor.getLong(idColumnIndex)).build(),
                        durationInMills = cursor.getLongOrNull(durationColumnIndex) ?: 0L,
                        size = cursor.getLongOrNull(sizeColumnIndex) ?: 0L,
                        false,
                    )
                )
            }
        }
        return list
    }

    /**
     * Appends the paging text directly after the parent's ORDER BY text, with no separator between
     * them. The result is null only when both parts are null. When both are empty, or one is empty
     * and the other null, the result is an empty string.
     */
    override fun getSortOrder(): String? {
        val orderBy = super.getSortOrder()
        val pageSql = paging(limit, offset)
        return if (orderBy == null && pageSql == null) {
            null
        } else {
            val sb = StringBuilder()
            if (orderBy.isNullOrEmpty().not()) sb.append(orderBy)
            if (pageSql.isNullOrEmpty().not()) sb.append(pageSql)
            sb.toString()
        }
    }
}
