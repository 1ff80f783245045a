/*
 * Accepts existing files that are not directories and whose MIME type has any video subtype.
 */
package com.ralterix.android.filemanager.filter

/**
 * 视频文件筛选器。
 */
object VideoMatchFileFilter : MimeTypeMatchFileFilter() {
    override fun getFilters(): Array<String> = arrayOf("video/*")
}
