/*
 * Sealed row model for the explorer list: either a group header title or a wrapped FileItem.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import com.ralterix.android.filemanager.model.FileItem

sealed interface FileItemUiData {
    data class GroupItem(val title: String) : FileItemUiData
    data class ContentItem(val item: FileItem) :FileItemUiData
}
