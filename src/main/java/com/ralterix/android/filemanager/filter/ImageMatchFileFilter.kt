/*
 * Accepts existing files that are not directories and whose MIME type has any image subtype.
 */
package com.ralterix.android.filemanager.filter

/**
 * 图像文件筛选器。
 */
object ImageMatchFileFilter : MimeTypeMatchFileFilter() {
    override fun getFilters(): Array<String> = arrayOf("image/*")
}
