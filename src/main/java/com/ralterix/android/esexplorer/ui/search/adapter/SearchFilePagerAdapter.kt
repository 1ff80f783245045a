/*
 * Shows paged search results as file rows with a thumbnail, name, size and modification time, plus
 * a selection checkbox used in edit mode. The paging adapter diffs pages by file path and binds
 * each row through the view holder, which also wires clicks to the callback interface. Edit-mode
 * switches and selection updates are sent as a payload-tagged range change. The payload bind path
 * then refreshes only the checkbox and click handlers instead of reloading images. The adapter
 * holds the selected set and gets it from outside through updateEditMode; ticking a checkbox only
 * reports the change through onItemCheckedChange.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemExplorerFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.formatDateTime
import java.util.Date

class SearchFilePagerAdapter(
    private val adapterCallback: FileItemAdapterCallback
) : PagingDataAdapter<FileItem, SearchFilePagerAdapter.SearchFileItemViewHolder>(diffCallback) {
    /**
     * Whether rows show checkboxes and treat a tap as a toggle; read on every full and payload
     * bind.
     */
    private var editMode = false
    private var isEmpty = false
    // 存储用户已选中的文件项对象
    private val cachedSelectedItems = mutableSetOf<FileItem>()

    /**
     * Does nothing if already in edit mode, so repeated calls don't rebind every row; otherwise
     * all rows are refreshed through the payload path, which keeps loaded thumbnails.
     */
    fun enterEditMode() {
        if (editMode) return
        editMode = true
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    /**
     * Mirror of enterEditMode: returns early when not in edit mode, else refreshes every row's
     * checkbox and click behavior through the payload path.
     */
    fun exitEditMode() {
        if (!editMode) return
        editMode = false
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    /**
     * Replaces the selection with the elements of the given set and refreshes all rows, without
     * changing editMode. Membership is checked with FileItem equality, so a reloaded item equal to
     * a selected one shows as checked.
     */
    fun updateEditMode(selectedItems: Set<FileItem>) {
        cachedSelectedItems.clear()
        cachedSelectedItems.addAll(selectedItems)
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    /**
     * Full bind; getItem returns null for a placeholder not yet loaded, and then the holder is
     * left as it is.
     */
    override fun onBindViewHolder(holder: SearchFileItemViewHolder, position: Int) {
        val item = getItem(position)
        val checked = cachedSelectedItems.contains(item)
        if (item != null) {
            holder.bind(item, editMode, checked, adapterCallback)
        }
    }

    override fun onBindViewHolder(
        holder: SearchFileItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            payloads.forEach { payload ->
                when (payload) {
                    // Edit-mode payload: only the checkbox and listeners are updated, so Coil is
                    // not asked to load the cover again.
                    PayloadEditMode -> item?.let {
                        val checked = cachedSelectedItems.contains(it)
                        holder.updateEditMode(it, editMode, checked, adapterCallback)
                    }

                    else -> super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchFileItemViewHolder {
        val binding = ItemExplorerFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchFileItemViewHolder(binding)
    }

    class SearchFileItemViewHolder(private val binding: ItemExplorerFileBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            data: FileItem,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: FileItemAdapterCallback
        ) {
            // Images, videos and APKs give the FileItem itself to Coil as the request data. The
            // type icon from getFileThumbnail appears when that data is null (fallback) or the
            // load fails (error). Other files just show the icon.
            if (data.isVideo() || data.isImage()) {
                binding.cover.load(data) {
                    fallback(getFileThumbnail(data))
                    error(getFileThumbnail(data))
                }
            } else if (data.isApk()) {
                binding.cover.load(data) {
                    fallback(getFileThumbnail(data))
                    error(getFileThumbnail(data))
                }
            } else {
                val icon = getFileThumbnail(data)
                binding.cover.load(icon)
            }
            binding.title.text = data.displayName
            binding.textSize.text = data.size.toHumanReadableSize()
            // Seconds become the milliseconds Date expects, e.g. 90 becomes 90000; the L suffix
            // makes the product a Long.
            binding.textDate.text = formatDateTime(Date(data.lastModifiedInSeconds * 1000L))
            updateEditMode(data, editMode, checked, adapterCallback)
        }

        fun updateEditMode(
            item: FileItem,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: FileItemAdapterCallback
        ) {
            // The listener is cleared before setting isChecked, so restoring the state on a
            // recycled row doesn't report a change to the callback; it is then reattached for the
            // current item.
            binding.checkbox.show(editMode)
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = checked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                adapterCallback.onItemCheckedChange(item, isChecked)
            }
            // In edit mode a tap toggles the checkbox, which fires the listener above and so
            // onItemCheckedChange, and long press is disabled. Otherwise a tap goes to
            // onItemClicked and a long press to onItemLongClicked, returning true to consume the
            // event.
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

    /**
     * Receives row events; the adapter only reports them and keeps no selection state beyond what
     * updateEditMode supplies.
     */
    interface FileItemAdapterCallback {
        fun onItemCheckedChange(data: FileItem, checked: Boolean)
        fun onItemLongClicked(data: FileItem)
        fun onItemClicked(data: FileItem)
    }

    companion object {
        /**
         * Payload marker passed with range changes to pick the light rebind path; matched by
         * equality in onBindViewHolder.
         */
        const val PayloadEditMode = 101
        private val diffCallback = object : DiffUtil.ItemCallback<FileItem>() {
            override fun areItemsTheSame(
                oldItem: FileItem,
                newItem: FileItem
            ): Boolean {
                // Rows are the same file when paths match; content equality uses FileItem's
                // equals, so any differing field triggers a rebind.
                return oldItem.path == newItem.path
            }

            override fun areContentsTheSame(
                oldItem: FileItem,
                newItem: FileItem
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Looks up an icon by exact MIME type. Unknown types get an audio icon when isAudio() is
         * true, else a generic file icon. For example "audio/aac" maps to icon_file_audio, while
         * an audio type missing from the map gets icon_audio_default.
         */
        fun getFileThumbnail(fileItem: FileItem): Int {
            val defaultId = if (fileItem.isAudio()) R.drawable.icon_audio_default else R.drawable.icon_file_default
            return thumbnailMap.getOrDefault(fileItem.mimeType, defaultId)
        }
        private val thumbnailMap = mapOf(
            "audio/aac" to R.drawable.icon_file_audio,
            "audio/mpeg" to R.drawable.icon_file_audio,
            "audio/wav" to R.drawable.icon_file_audio,
            "text/csv" to R.drawable.icon_file_csv,
            "application/msword" to R.drawable.icon_file_word,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to R.drawable.icon_file_word,
            "application/pdf" to R.drawable.icon_file_pdf,
            "application/vnd.ms-powerpoint" to R.drawable.icon_file_ppt,
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to R.drawable.icon_file_ppt,
            "application/rtf" to R.drawable.icon_file_rtf,
            "text/plain" to R.drawable.icon_file_txt,
            "application/vnd.ms-excel" to R.drawable.icon_file_xsl,
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to R.drawable.icon_file_xsl,
            "application/xml" to R.drawable.icon_file_xml,
            "text/xml" to R.drawable.icon_file_xml,
            "application/atom+xml" to R.drawable.icon_file_xml,
            "application/zip" to R.drawable.icon_file_zip,
            "application/x-7z-compressed" to R.drawable.icon_file_7z,
            "application/vnd.rar" to R.drawable.icon_file_rar,
            "application/gzip" to R.drawable.icon_file_compress_default,
            "text/html" to R.drawable.icon_file_html,
            "application/json" to R.drawable.icon_file_json,
        )
    }
}
