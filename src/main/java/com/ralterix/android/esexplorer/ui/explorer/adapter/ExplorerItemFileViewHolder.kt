/*
 * Binds a content item into a file row: it picks a cover, fills in the name, size and modification
 * date, then sets up the checkbox and click handling. bind does the content work and ends by
 * calling updateEditMode. updateEditMode can also run alone when only the selection state changes,
 * so the cover is not reloaded. Every user action is passed to the FileItemAdapterCallback given
 * on each call.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import coil.load
import com.ralterix.android.esexplorer.databinding.ItemExplorerFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.BaseFileItemViewHolder
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.FileItemAdapterCallback
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.formatDateTime
import java.util.Date

class ExplorerItemFileViewHolder(
    private val binding: ItemExplorerFileBinding
) : BaseFileItemViewHolder(binding.root) {

    override fun bind(
        data: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: FileItemAdapterCallback
    ) {
        // Any other kind of FileItemUiData leaves the row showing whatever it held before.
        if (data !is FileItemUiData.ContentItem) return
        // Reset to square first because holders are reused, and only image, video and APK rows get
        // rounded corners below.
        binding.cover.setCornerRadius(0)
        if (data.item.isVideo() || data.item.isImage()) {
            with(binding.cover) {
                // 5dp converted to pixels and truncated, e.g. density 2.75 gives 13 px.
                setCornerRadius((5 * itemView.context.resources.displayMetrics.density).toInt())
                load(data.item) {
                    // If Coil gets null data or the load fails, the generic thumbnail for the
                    // item's type is shown instead.
                    fallback(BaseFileItemAdapter.getFileThumbnail(data.item))
                    error(BaseFileItemAdapter.getFileThumbnail(data.item))
                }
            }
        } else if (data.item.isApk()) {
            with(binding.cover) {
                setCornerRadius((5 * itemView.context.resources.displayMetrics.density).toInt())
                load(data.item) {
                    fallback(BaseFileItemAdapter.getFileThumbnail(data.item))
                    error(BaseFileItemAdapter.getFileThumbnail(data.item))
                }
            }
        } else {
            // Other file types never load the file itself and go straight to the type thumbnail.
            val thumbnail = BaseFileItemAdapter.getFileThumbnail(data.item)
            with(binding.cover) {
                load(thumbnail)
            }
        }

        binding.title.text = data.item.displayName
        binding.textSize.text = data.item.size.toHumanReadableSize()
        // Seconds are scaled to the milliseconds Date expects, e.g. 1700000000 becomes
        // 1700000000000.
        binding.textDate.text = formatDateTime(Date(data.item.lastModifiedInSeconds * 1000))

        updateEditMode(data, editMode, checked, adapterCallback)
    }

    override fun updateEditMode(
        item: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: FileItemAdapterCallback
    ) {
        binding.checkbox.show(editMode)
        // Removed before isChecked is set, because setting it would otherwise fire the old
        // listener and report a change for an item this recycled holder showed earlier.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = checked
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            adapterCallback.onItemCheckedChange(item, isChecked)
        }
        if (editMode) {
            // In edit mode a tap flips the checkbox, and the listener above then reports it to
            // onItemCheckedChange.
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
                // Returning true consumes the long press so no click follows it.
                true
            }
        }
    }
}
