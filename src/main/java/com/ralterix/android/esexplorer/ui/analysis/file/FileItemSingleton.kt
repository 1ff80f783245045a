/*
 * Holds one shared list of file items and a disk size, reached through getInstance so every caller
 * mutates the same object. Callers replace the list, remove one item by path, or clear it.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileItem

class FileItemSingleton {
    companion object {
        private var instance: FileItemSingleton? = null

        /**
         * Created on the first call and returned on every later call.
         */
        fun getInstance(): FileItemSingleton {
            if (instance == null) {
                instance = FileItemSingleton()
            }
            return instance!!
        }
    }

    val fileItems: MutableList<FileItem> = mutableListOf()
    var diskSize: Long = 0

    /**
     * Nulls are dropped, and the list is refilled in place, so existing references to fileItems
     * see the new contents.
     */
    fun setFileItem(list: List<FileItem?>) {
        fileItems.clear()
        fileItems.addAll(list.filterNotNull())
    }

    /**
     * Removes only the first item whose path matches; later duplicates stay, and no match does
     * nothing.
     */
    fun deleteFileItemByPath(path: String) {
        val items = fileItems.firstOrNull { it?.path == path }
        if (items != null) {
            fileItems.remove(items)
        }
    }

    fun clearFileItems() {
        fileItems.clear()
    }
}
