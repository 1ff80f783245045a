/*
 * Accepts existing files that are not directories and whose MIME type is exactly one of the three
 * archive types listed.
 */
package com.ralterix.android.filemanager.filter

/**
 * 压缩文件筛选器。
 */
object CompressedFileFilter: MimeTypeMatchFileFilter() {
    override fun getFilters(): Array<String> = arrayOf("application/x-7z-compressed", "application/zip", "application/vnd.rar")
}
