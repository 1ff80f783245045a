/*
 * Accepts only existing directories, since File.isDirectory is false for a missing path.
 */
package com.ralterix.android.filemanager.filter

import java.io.File
import java.io.FileFilter

object DirectoryFilter: FileFilter {
    override fun accept(pathname: File): Boolean {
        return pathname.isDirectory
    }
}
