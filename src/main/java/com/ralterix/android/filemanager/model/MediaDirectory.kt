/*
 * Groups a media bucket's id, name, totals and one FileItem.
 */
package com.ralterix.android.filemanager.model

data class MediaDirectory(
    val bucketId: Int,
    val dirName: String,
    val size: Long = 0L,
    val fileCount: Int = 0,
    val fileItem: FileItem
)
