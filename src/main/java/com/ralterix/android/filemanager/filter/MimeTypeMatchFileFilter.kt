package com.ralterix.android.filemanager.filter

import androidx.core.content.MimeTypeFilter

import com.ralterix.android.filemanager.helper.FileHelper

import java.io.File
import java.io.FileFilter

abstract class MimeTypeMatchFileFilter : FileFilter {
    abstract fun getFilters(): Array<String>

    override fun accept(pathname: File): Boolean {
        // Missing paths and directories are rejected before the MIME lookup.
        if (pathname.exists().not() || pathname.isDirectory) return false
        val type = FileHelper.getMimeType(pathname)
        if (type.isEmpty()) return false
        return MimeTypeFilter.matches(type, getFilters()) != null
    }
}
