/*
 * Builds one MediaDirectory per bucket display name from MediaStore rows, each holding a
 * representative file, a file count and a total size. convert walks the main cursor and keeps the
 * first usable row of each new, non-hidden bucket. For that bucket it calls getBucketCursor, which
 * runs a second query filtered by the bucket name and the same selection, and sums the sizes and
 * rows it returns. This makes one extra query per distinct bucket, and the result is ordered by
 * file count, largest first.
 */
package com.ralterix.android.filemanager.paging

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.database.getIntOrNull
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.model.MediaDirectory

class MediaDirectoryQuery (private val context: Context, selection: String) : MediaQuery<List<MediaDirectory>>(null, -1, -1, selection) {

    override val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DURATION,
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
    )

    override fun convert(cursor: Cursor): List<MediaDirectory> {
        return cursor.use { it ->
            val list = mutableListOf<MediaDirectory>()
            // Keyed by bucket display name rather than bucket id, so buckets that share a name
            // merge into the entry seen first.
            val map = mutableMapOf<String, MediaDirectory>()
            val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val displayNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val durationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
            val bucketIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID)
            val bucketDisplayNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumnIndex)
                val bucketId = cursor.getIntOrNull(bucketIdColumnIndex)?: continue
                val bucketDisplayName = cursor.getStringOrNull(bucketDisplayNameColumnIndex)?: continue
                // One entry per bucket, hidden buckets are skipped
                if (map.containsKey(bucketDisplayName)) continue
                // Hidden names never enter map, so this check runs again for every row of such a
                // bucket.
                if (bucketDisplayName.startsWith(".")) continue

                // A row missing its path, display name, date or MIME type is skipped before its
                // bucket is stored. A later row of the same bucket can then still become its
                // representative.
                val name = cursor.getStringOrNull(dataColumnIndex) ?: continue
                val displayName = cursor.getStringOrNull(displayNameColumnIndex) ?: continue
                val date = cursor.getLongOrNull(dateColumnIndex) ?: continue
                val mimeType = cursor.getStringOrNull(mimeTypeColumnIndex) ?:  continue
                val size = cursor.getLongOrNull(sizeColumnIndex)?: 0L
                val duration = cursor.getLongOrNull(durationColumnIndex) ?: 0L

                // The local uri shadows the inherited property, which is why the property is read
                // through this.uri.
                val uri = ContentUris.withAppendedId(this.uri, cursor.getLong(idColumnIndex))
                // Count and size stay 0 if the bucket query returns null or throws. If it throws
                // while summing, bucketSize keeps the partial sum, and finally closes the bucket
                // cursor in every case.
                var bucketCount = 0
                var bucketSize = 0L
                var bucketCursor: Cursor? = null
                try {
                    bucketCursor = getBucketCursor(bucketDisplayName)
                    // The count includes rows whose SIZE is null, and those rows add 0 to the
                    // size.
                    bucketCount = bucketCursor?.count ?: 0

                    bucketCursor?.let {
                        val bucketSizeColumnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                        while (it.moveToNext()) {
                            bucketSize += it.getLongOrNull(bucketSizeColumnIndex) ?: 0L
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    bucketCursor?.close()
                }

                val directory = MediaDirectory(
                    bucketId = bucketId,
                    dirName = bucketDisplayName,
                    size = bucketSize,
                    fileCount = bucketCount,
                    fileItem = FileItem(
                        id = id,
                        path = name,
                        relativePath = "",
                        displayName = displayName,
                        lastModifiedInSeconds = date,
                        mimeType = mimeType,
                        contentUri = uri,
                        durationInMills = duration,
                        size = size,
                        false,
                    )
                )
                map[bucketDisplayName] = directory
            }
            list.addAll(map.values)
            // sortedByDescending returns a new list, which becomes the result of use and so of
            // convert. list itself keeps map order.
            list.sortedByDescending { it.fileCount }
        }
    }

    /**
     * Queries the same uri, projecting only SIZE, for rows matching a condition built from
     * BUCKET_DISPLAY_NAME and the given name. When the caller's selection is not blank, it is
     * joined to that condition with and. On API 30 and above the selection goes in a Bundle under
     * QUERY_ARG_SQL_SELECTION; below that it is passed as the plain selection string. Neither
     * branch supplies selection arguments or a sort order, and the result may be null.
     */
    private fun getBucketCursor(bucketDisplayName: String) : Cursor? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Files.FileColumns.SIZE),
                Bundle().apply {
                    // The older branch repeats these building steps, so any change to the filter
                    // must be made in both branches.
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, fun(): String {
                        val sb = StringBuilder()
                        sb.group { append(eq(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, bucketDisplayName)) }
                        if (selection.isNotBlank()) {
                            sb.and()
                            sb.group { append(selection) }
                        }
                        return sb.toString()
                    }())
                }, null
            )
        } else {
            context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Files.FileColumns.SIZE),
                fun(): String {
                    val sb = StringBuilder()
                    sb.group { append(eq(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, bucketDisplayName)) }
                    if (selection.isNotBlank()) {
                        sb.and()
                        sb.group { append(selection) }
                    }
                    return sb.toString()
                }(), null, null
            )
        }
    }

}
