/*
 * Binds a list of FileItem objects into file-explorer rows and switches those rows between normal
 * browsing and a checkbox selection mode. ListAdapter diffs each submitted list, treating items
 * with the same path as the same row. Entering or leaving edit mode and updating the selection all
 * send the PayloadEditMode payload over the whole range. This lets rows refresh only their
 * checkbox and click handlers, without reloading the cover, size and date. Taps, long taps and
 * checkbox changes go back to the caller through StorageExplorerAdapterCallback, and the caller
 * owns the selection and pushes it in with updateEditMode.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemStorageExplorerBinding
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.invisible
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.visible
import com.ralterix.android.esexplorer.ui.search.adapter.SearchFilePagerAdapter
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.SpanUtils
import com.ralterix.android.utils.formatDateTime

import java.io.File
import java.util.Date

class StorageExplorerAdapter(private val adapterCallback: StorageExplorerAdapterCallback) :
    ListAdapter<FileItem, StorageExplorerAdapter.StorageExplorerViewHolder>(diffCallback) {
    interface StorageExplorerAdapterCallback {
        fun onItemCheckedChange(data: FileItem, checked: Boolean)
        fun onItemClicked(data: FileItem)
        fun onItemLongClicked(data: FileItem)
    }

    companion object {
        /**
         * A file whose size or date changed keeps the same path, so it is updated in place instead
         * of being removed and reinserted. Content equality relies on FileItem's equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<FileItem>() {
            override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
                return oldItem.path == newItem.path
            }

            override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Marks a refresh of only the selection state; it is matched in the payload overload of
         * onBindViewHolder.
         */
        private const val PayloadEditMode = 1
    }


    /**
     * Whether rows show checkboxes. Only enterEditMode and exitEditMode change it.
     */
    private var editMode: Boolean = false
    /**
     * Copy of the caller's selection, looked up with contains, so it depends on FileItem's equals
     * and hashCode. updateEditMode empties and refills it, and exitEditMode leaves it as it is.
     */
    private val cachedSelectedItems = mutableSetOf<FileItem>()

    /**
     * Returns early when already in edit mode, so no redundant range refresh is posted.
     */
    fun enterEditMode() {
        if (editMode) {
            return
        }

        editMode = true
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    fun exitEditMode() {
        if (!editMode) {
            return
        }

        editMode = false
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    /**
     * Replaces the whole selection instead of merging, so an empty set unchecks every row. It does
     * not change editMode.
     */
    fun updateEditMode(selectedItems: Set<FileItem>) {
        cachedSelectedItems.clear()
        cachedSelectedItems.addAll(selectedItems)
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageExplorerViewHolder {
        val binding =
            ItemStorageExplorerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StorageExplorerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StorageExplorerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, editMode, cachedSelectedItems.contains(item), adapterCallback)
    }

    /**
     * An empty payload list means a full rebind, which the superclass routes to the two-argument
     * onBindViewHolder.
     */
    override fun onBindViewHolder(
        holder: StorageExplorerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val item = getItem(position)

        // Payloads can be merged into one list, so each one is handled; any payload that is not
        // recognized falls back to a full rebind.
        with(payloads) {
            forEach {
                when (it) {
                    PayloadEditMode -> {
                        holder.updateEditMode(
                            item,
                            editMode,
                            cachedSelectedItems.contains(item),
                            adapterCallback
                        )
                    }

                    else -> {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }
        }
    }

    class StorageExplorerViewHolder(private val binding: ItemStorageExplorerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Full bind. Directory rows show child counts and hide the size, while file rows show the
         * size and a cover. It ends by applying the edit-mode state.
         */
        fun bind(
            fileItem: FileItem,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: StorageExplorerAdapterCallback
        ) {
            // The radius is reset first because holders are recycled; only image, video and APK
            // covers set a rounded 5dp radius below.
            binding.cover.setCornerRadius(0)

            if (fileItem.isDirectory) {
                binding.textFileNum.visible()
                // The counts come from listing the directory on disk each time the row is bound.
                binding.textFileNum.text = getFileNumText(itemView.context, fileItem)
                binding.textSize.invisible()

                binding.cover.load(R.drawable.icon_file_dir)
            } else {
                binding.textSize.visible()
                binding.textFileNum.gone()
                binding.textSize.text = fileItem.size.toHumanReadableSize()

                if (fileItem.isVideo() || fileItem.isImage()) {
                    binding.cover.setCornerRadius((5 * itemView.context.resources.displayMetrics.density).toInt())
                    // Coil gets the FileItem itself as its data. The fallback covers a null
                    // request and the error covers a failed load, and both show
                    // SearchFilePagerAdapter's thumbnail for the file.
                    binding.cover.load(fileItem) {
                        fallback(SearchFilePagerAdapter.getFileThumbnail(fileItem))
                        error(SearchFilePagerAdapter.getFileThumbnail(fileItem))
                    }
                } else if (fileItem.isApk()) {
                    binding.cover.setCornerRadius((5 * itemView.context.resources.displayMetrics.density).toInt())
                    binding.cover.load(fileItem) {
                        fallback(SearchFilePagerAdapter.getFileThumbnail(fileItem))
                        error(SearchFilePagerAdapter.getFileThumbnail(fileItem))
                    }
                } else {
                    // Other files load whatever BaseFileItemAdapter.getFileThumbnail returns,
                    // keeping the square corners set above.
                    binding.cover
                        .load(BaseFileItemAdapter.getFileThumbnail(fileItem))
                }
            }

            // 设置文件名
            binding.title.text = fileItem.displayName
            // lastModifiedInSeconds is scaled to the milliseconds Date expects, e.g. 90 s becomes
            // 90000 ms.
            binding.textDate.text = formatDateTime(Date(fileItem.lastModifiedInSeconds * 1000))
            updateEditMode(fileItem, editMode, checked, adapterCallback)
        }

        /**
         * Also called on its own for the payload refresh, so it resets every listener it touches
         * instead of relying on bind.
         */
        fun updateEditMode(
            item: FileItem,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: StorageExplorerAdapterCallback
        ) {
            binding.checkbox.show(editMode)

            // The listener is detached before isChecked is set, so restoring a recycled row's
            // state does not report a change back to the callback.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = checked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                adapterCallback.onItemCheckedChange(item, isChecked)
            }

            if (editMode) {
                // In edit mode a tap toggles the checkbox, which fires the listener above. The
                // long-press listener is removed so it cannot start another action.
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

        // 获取文件夹中文件和文件夹的数量，并返回格式化的文本
        private fun getFileNumText(context: Context, fileItem: FileItem): CharSequence {
            // Hidden entries are skipped. If the path is missing, is not a directory or cannot be
            // listed, both counts stay 0.
            var fileCount = 0
            var directoryCount = 0
            val file = File(fileItem.path)
            // 确保我们正在处理一个文件夹
            if (file.exists() && file.isDirectory) {
                // 获取文件夹中的所有文件和文件夹
                val files = file.listFiles()

                // 确保 files 不为 null
                files?.let {
                    // 遍历文件和文件夹
                    for (item in files) {
                        // 如果不是隐藏文件，则进行计数
                        if (!item.isHidden) {
                            if (item.isDirectory) {
                                directoryCount++
                            } else {
                                fileCount++
                            }
                        }
                    }
                }
            }

            // Each count is coloured primaryBlue and sized 12dp, since the second AbsoluteSizeSpan
            // argument marks the size as dip.
            return buildSpannedString {
                append("文件：")
                append(
                    SpanUtils.makeSpan(
                        fileCount.toString(),
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.primaryBlue)),
                        AbsoluteSizeSpan(12, true)
                    )
                )
                append(" | 文件夹：")
                append(
                    SpanUtils.makeSpan(
                        directoryCount.toString(),
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.primaryBlue)),
                        AbsoluteSizeSpan(12, true)

                    )
                )
            }
        }

        // 计算给定文件夹下一级文件的总大小
        private fun calculateNextLevelFolderSize(folder: File): Long {
            val files = folder.listFiles() ?: return 0L

            var size = 0L
            for (file in files) {
                if (!file.isDirectory) {
                    size += file.length()
                }
            }

            return size
        }
    }

}
