/*
 * Accepts existing files that are not directories and whose MIME type has any audio subtype.
 */
package com.ralterix.android.filemanager.filter

/**
 * 音频文件筛选器。
 */
object AudioMatchFileFilter : MimeTypeMatchFileFilter() {
    override fun getFilters(): Array<String> = arrayOf("audio/*")
}
