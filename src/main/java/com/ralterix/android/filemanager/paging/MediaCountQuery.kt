/*
 * Counts the rows that match the selection, projecting only _ID, and closes the cursor once the
 * count is read.
 */
package com.ralterix.android.filemanager.paging

import android.database.Cursor
import android.provider.MediaStore

class MediaCountQuery (selection: String) : MediaQuery<Int>(null, -1, -1, selection) {

    override val projection = arrayOf(
        MediaStore.Files.FileColumns._ID
    )

    override fun convert(cursor: Cursor): Int {
        return cursor.use {
            cursor.count
        }
    }

}
