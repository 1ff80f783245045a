/*
 * Binds a content item as a grid tile that shows only its image and marks selection by insetting
 * the tile. The checkbox, the inset and the click handlers are set in updateEditMode. bind calls
 * it last, and it can also run alone when the selection changes.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import coil.load
import com.ralterix.android.esexplorer.databinding.ItemExplorerImageBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.BaseFileItemViewHolder
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.FileItemAdapterCallback

class ExplorerItemImageViewHolder(
    private val binding: ItemExplorerImageBinding
) : BaseFileItemViewHolder(binding.root) {


    override fun bind(
        data: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: FileItemAdapterCallback
    ) {
        if (data !is FileItemUiData.ContentItem) return
        binding.imageContainer.setRadio(1, 1)
        binding.image.load(data.item)
        updateEditMode(data, editMode, checked, adapterCallback)
    }

    override fun updateEditMode(
        item: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: FileItemAdapterCallback
    ) {
        binding.checkbox.show(editMode)
        // Cleared before isChecked is set, so the programmatic change neither reaches the callback
        // nor runs the inset logic for a stale item.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = checked
        // Checked images are shrunk by a 16dp inset
        val padding = if (checked) (16 * itemView.context.resources.displayMetrics.density).toInt() else 0
        binding.imageContainer.setPadding(padding, padding, padding, padding)
        // Applies the same inset as above, so a tap resizes the tile at once instead of waiting
        // for a rebind, e.g. density 2.0 gives 32 px on each side.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            val inset = if (isChecked) (16 * itemView.context.resources.displayMetrics.density).toInt() else 0
            binding.imageContainer.setPadding(inset, inset, inset, inset)
            adapterCallback.onItemCheckedChange(item, isChecked)
        }
        if (editMode) {
            // A tap in edit mode toggles the checkbox, which runs the listener and so updates both
            // the inset and the callback.
            binding.root.onThrottleClick {
                binding.checkbox.toggle()
            }
            binding.root.setOnLongClickListener(null)
        } else {
            binding.root.onThrottleClick {
                adapterCallback.onItemClicked(item)
            }
            binding.root.setOnLongClickListener {
                adapterCallback.onItemLongClicked(item)
                true
            }
        }
    }
}
