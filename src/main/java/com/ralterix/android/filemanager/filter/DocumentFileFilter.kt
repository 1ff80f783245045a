/*
 * Supplies MimeType.allDocumentMimeTypes as the type list of the MIME-type matching base filter.
 */
package com.ralterix.android.filemanager.filter

import com.ralterix.android.filemanager.helper.MimeType

/**
 * 文档文件筛选器。
 */
object DocumentFileFilter : MimeTypeMatchFileFilter() {
    override fun getFilters(): Array<String> = MimeType.allDocumentMimeTypes
}
