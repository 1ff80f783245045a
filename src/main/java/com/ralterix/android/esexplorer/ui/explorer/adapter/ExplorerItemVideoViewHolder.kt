/*
 * Binds a content item as a video row with its cover, name, duration and size. It then sets up the
 * checkbox and clicks through updateEditMode, which can also be called alone when only the
 * selection changes.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import coil.load
import com.ralterix.android.esexplorer.databinding.ItemExplorerVideoBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.BaseFileItemViewHolder
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.FileItemAdapterCallback
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.formatDuration

class ExplorerItemVideoViewHolder(
    private val binding: ItemExplorerVideoBinding
) : BaseFileItemViewHolder(binding.root) {

    override fun bind(
        data: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: FileItemAdapterCallback
    ) {
        if (data !is FileItemUiData.ContentItem) return
        binding.title.text = data.item.displayName

        with(binding.cover) {
            // If Coil gets null data or the load fails, the type thumbnail is shown instead.
            load(data.item) {
                fallback(BaseFileItemAdapter.getFileThumbnail(data.item))
                error(BaseFileItemAdapter.getFileThumbnail(data.item))
            }
        }

        binding.textDuration.text = formatDuration(data.item.durationInMills)
        binding.textSize.text = data.item.size.toHumanReadableSize()

        updateEditMode(data, editMode, checked, adapterCallback)
    }

    override fun updateEditMode(
        item: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: FileItemAdapterCallback
    ) {
        binding.checkbox.show(editMode)
        // Detached first, so setting isChecked on a recycled holder does not report a change for
        // this item or an earlier one.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = checked
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            adapterCallback.onItemCheckedChange(item, isChecked)
        }
        if (editMode) {
            // A tap in edit mode goes through the checkbox, so selection is reported only from its
            // listener.
            binding.root.onThrottleClick {
                binding.checkbox.toggle()
            }
            // Cleared in edit mode, otherwise a listener left from normal mode would still fire.
            binding.root.setOnLongClickListener(null)
        } else {
            binding.root.onThrottleClick {
                adapterCallback.onItemClicked(item)
            }
            binding.root.setOnLongClickListener {
                adapterCallback.onItemLongClicked(item)
                // true consumes the long press so no click is delivered after it.
                true
            }
        }
    }
}
