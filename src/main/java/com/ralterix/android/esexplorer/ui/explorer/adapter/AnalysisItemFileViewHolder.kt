/*
 * Fills one analysis-list row for a content item: icon, name, size, and either a modification time
 * or the path depending on analysisType. bind sets up the visuals and then calls updateEditMode,
 * which wires the checkbox and click handling. updateEditMode can also be called on its own to
 * switch selection mode without rebinding the row.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import coil.load
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemAnalysisCommonBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.formatDateTime
import com.qmuiteam.qmui.kotlin.dip
import java.io.File
import java.util.Date

class AnalysisItemFileViewHolder(
    private val analysisType: Int = 1,
    private val binding: ItemAnalysisCommonBinding,
) : BaseFileItemAdapter.BaseFileItemViewHolder(binding.root) {


    override fun bind(
        data: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback
    ) {
        // Any data that is not a content item returns early and leaves the recycled views showing
        // what they held before.
        val contentItemData = data as? FileItemUiData.ContentItem ?: return
        val contentItem = contentItemData.item

        // The corner radius is reset because view holders are recycled; only media and APK rows
        // get the 5dp rounding back.
        binding.iconFile.setCornerRadius(0)
        if (contentItem.isVideo() || contentItem.isImage()) {
            binding.iconFile.setCornerRadius(itemView.context.dip(5))

            // Coil loads the item itself; the generic thumbnail shows when the data is null
            // (fallback) or the load fails (error).
            binding.iconFile.load(contentItem) {
                fallback(
                    BaseFileItemAdapter.getFileThumbnail(contentItem)
                )
                error(
                    BaseFileItemAdapter.getFileThumbnail(contentItem)
                )
            }
        } else if (contentItem.isApk()) {
            binding.iconFile.setCornerRadius(itemView.context.dip(5))

            binding.iconFile.load(contentItem) {
                fallback(
                    BaseFileItemAdapter.getFileThumbnail(contentItem)
                )
                error(
                    BaseFileItemAdapter.getFileThumbnail(contentItem)
                )
            }
        } else {

            binding.iconFile.load(
                BaseFileItemAdapter.getFileThumbnail(contentItem)
            )
        }


        // This checks the real filesystem and replaces any icon set above; a path that does not
        // exist is not treated as a directory.
        if (isDirectory(contentItem.path)) {

            binding.iconFile.load(R.drawable.icon_file_dir)
        }

        binding.textFileName.text = contentItem.displayName
        binding.textFileSize.text = contentItem.size.toHumanReadableSize()
        // 类型 6 显示修改时间，其余类型显示路径
        if (analysisType == 6) {
            // Seconds are converted to the milliseconds Date expects, e.g. 90 s becomes 90,000 ms.
            binding.textDate.text = Date(contentItem.lastModifiedInSeconds * 1000).formatDateTime()
        } else {
            binding.textDate.text = contentItem.path
        }

        updateEditMode(data, editMode, checked, adapterCallback)

    }


    fun isDirectory(path: String): Boolean {
        val file = File(path)
        return file.exists() && file.isDirectory
    }


    override fun updateEditMode(
        item: FileItemUiData,
        editMode: Boolean,
        checked: Boolean,
        adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback
    ) {
        binding.checkbox.show(editMode)
        // The old listener is removed before setting isChecked so that restoring state on a
        // recycled row does not report a change for the wrong item.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = checked
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            adapterCallback.onItemCheckedChange(item, isChecked)
        }

        if (editMode) {
            // In edit mode a row tap toggles the checkbox, which fires the listener above, so both
            // taps reach onItemCheckedChange.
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
                // Returning true consumes the long press so that a normal click does not also
                // fire.
                return@setOnLongClickListener true
            }
        }
    }
}
