/*
 * Binds a group header: it uses only GroupItem data and puts its title into the root text view,
 * ignoring edit mode, checked state and the callback.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import com.ralterix.android.esexplorer.databinding.ItemExplorerTitleBinding
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.BaseFileItemViewHolder
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.FileItemAdapterCallback

class ExplorerItemTitleViewHolder(
    private val binding: ItemExplorerTitleBinding
) : BaseFileItemViewHolder(binding.root) {

    override fun bind(
        data: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: FileItemAdapterCallback
    ) {
        // Other data leaves the previous title in place.
        if (data !is FileItemUiData.GroupItem) return
        binding.root.text = data.title
    }
}
