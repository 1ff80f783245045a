/*
 * Draws a directory row: a fixed folder icon loaded through Coil, the name, a human-readable size
 * and the last-modified time. bind fills these views and then calls updateEditMode, which also
 * serves edit-mode payload refreshes, so checkbox visibility and click handling are set in one
 * place.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import coil.Coil
import coil.request.ImageRequest

import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemExplorerFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.formatDateTime

import java.util.Date

class ExplorerItemDirectoryViewHolder(private val binding: ItemExplorerFileBinding) :
    BaseFileItemAdapter.BaseFileItemViewHolder(binding.root) {

    override fun bind(
        data: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback
    ) {
        // Header data is skipped and the views keep whatever they showed before.
        if (data !is FileItemUiData.ContentItem) {
            return
        }
        val item = data.item
        binding.cover.apply {
            val request = ImageRequest.Builder(context)
                .data(R.drawable.icon_file_dir)
                .target(this)
                .build()
            Coil.imageLoader(context).enqueue(request)
        }
        binding.title.text = item.displayName
        binding.textSize.text = item.size.toHumanReadableSize()
        // The stored time is in seconds and Date wants milliseconds, so 60 becomes 60000.
        binding.textDate.text = formatDateTime(Date(item.lastModifiedInSeconds * 1000))
        updateEditMode(data,editMode,checked,adapterCallback)
    }

    override fun updateEditMode(
        item: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback
    ) {
        binding.checkbox.show(editMode)
        // The old listener is removed before isChecked is set, so restoring the check state does
        // not report a change through onItemCheckedChange.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = checked
        binding.checkbox.setOnCheckedChangeListener { view, isChecked ->
            adapterCallback.onItemCheckedChange(item, isChecked)
        }
        // In edit mode a tap toggles the checkbox, which reports through its listener, and long
        // press is cleared; otherwise a tap calls onItemClicked and a long press calls
        // onItemLongClicked and returns true to consume the event.
        if (editMode) {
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
