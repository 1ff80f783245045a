/*
 * Adds up the SIZE column over every matching row, counting a null size as 0. It returns FileSize
 * with the cursor's row count and that total, and it sets no sort order, limit or offset.
 */
package com.ralterix.android.filemanager.paging

import android.database.Cursor
import android.provider.MediaStore
import androidx.core.database.getLongOrNull
import com.ralterix.android.filemanager.model.FileSize

class FileSizeQuery (selection: String) : MediaQuery<FileSize>(null, -1, -1, selection) {

    override val projection = arrayOf(
        MediaStore.Files.FileColumns.SIZE
    )

    override fun convert(cursor: Cursor): FileSize {
        return cursor.use {
            var totalSize = 0L
            val sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            while (cursor.moveToNext()) {
                totalSize += cursor.getLongOrNull(sizeColumnIndex) ?: 0L
            }
            FileSize(it.count, totalSize)
        }
    }

}
