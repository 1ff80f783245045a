/*
 * Applies the edit-mode state to the adapter and both action bars each time it changes.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.esexplorer.extensions.show
import kotlinx.coroutines.flow.collectLatest

suspend fun StorageExplorerActivity.collectEditModeUi() {
    editViewModel.editModeUiVisibleState.collectLatest { editMode ->
        if (editMode) {
            adapter.enterEditMode()
        } else {
            adapter.exitEditMode()
        }
        // The edit button shows only outside edit mode and outside read mode.
        binding.btnEdit.show(!editMode and !isReadMode)
        // Select-all resets on every toggle.
        bottomBinding.checkbox.isChecked = false
        bottomBinding.editActionBarBottom.show(editMode)
        topBinding.editActionBarTop.show(editMode)
        adapter.notifyDataSetChanged()
    }
}
