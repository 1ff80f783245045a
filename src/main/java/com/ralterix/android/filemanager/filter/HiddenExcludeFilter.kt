/*
 * Rejects any file whose name starts with a dot and accepts every other file.
 */
package com.ralterix.android.filemanager.filter

import java.io.File
import java.io.FileFilter

object HiddenExcludeFilter: FileFilter {
    override fun accept(pathname: File): Boolean {
        return !pathname.name.startsWith(".")
    }
}
