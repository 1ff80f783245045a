/*
 * Updates the selection labels, keeps select-all matching the selection, then hands the set to the
 * adapter.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.filemanager.model.FileItem

fun StorageExplorerActivity.onEditSelectionChanged(set: Set<FileItem>) {
    bottomBinding.textSelect.text = "已选择${set.size}项"
    bottomBinding.btnDelete.text = "删除(${set.size})"

    // Keep the select-all checkbox in sync with the selection
    if (set.size == adapter.itemCount && set.isNotEmpty()) {
        bottomBinding.checkbox.isChecked = true
    }

    // Unchecks when the count differs from the item count, e.g. 3 of 5 selected.
    if (bottomBinding.checkbox.isChecked && set.size != adapter.itemCount) {
        bottomBinding.checkbox.isChecked = false
    }
    adapter.updateEditMode(set)

}
