/*
 * Describes one entry of a two-level list: a parent row keeps its entries in child, and
 * foldedState is mutable for folding.
 */
package com.ralterix.android.esexplorer.ui.analysis.duplicate

import com.ralterix.android.filemanager.model.FileItem

data class FileItemView(
    val id: String,
    val name: String,
    val size: Long,
    val date: Long,
    var data: FileItem? = null,
    var foldedState: Boolean,
    val isParent: Boolean,
    val child: MutableList<FileItemView> = mutableListOf()
)
