/*
 * Feeds a RecyclerView with FileItemUiData rows, where group headers are told apart from file
 * entries and each entry gets a view type from whether it is a directory, image, video or other
 * file. The DiffUtil callback matches headers by title and entries by FileItem id, so list updates
 * are applied row by row. Edit mode and the selected set are kept in the adapter. enterEditMode,
 * exitEditMode and updateEditMode change that state and then refresh every row with
 * PayloadEditMode, which the payload-aware onBindViewHolder sends to the holder's updateEditMode
 * instead of a full bind. Subclasses can replace any row holder by overriding the protected create
 * methods.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemExplorerFileBinding
import com.ralterix.android.esexplorer.databinding.ItemExplorerImageBinding
import com.ralterix.android.esexplorer.databinding.ItemExplorerTitleBinding
import com.ralterix.android.esexplorer.databinding.ItemExplorerVideoBinding
import com.ralterix.android.filemanager.model.FileItem

abstract class BaseFileItemAdapter(
    private val adapterCallback: FileItemAdapterCallback
) : ListAdapter<FileItemUiData, BaseFileItemAdapter.BaseFileItemViewHolder>(diffCallback) {

    companion object {

        /**
         * Sent through notifyItemRangeChanged and compared with == against payloads typed Any,
         * which matches the boxed Int 101.
         */
        const val PayloadEditMode = 101

        /**
         * Codes returned by getItemViewType and switched on in onCreateViewHolder; ViewTypeOther
         * has no branch of its own and falls to the else case, giving the generic file holder.
         */
        const val ViewTypeTitle = 10
        const val ViewTypeImage = 11
        const val ViewTypeVideo = 12
        const val ViewTypeOther = 13
        const val ViewTypeDirectory = 14

        private val diffCallback = object : DiffUtil.ItemCallback<FileItemUiData>() {
            override fun areItemsTheSame(
                oldItem: FileItemUiData,
                newItem: FileItemUiData
            ): Boolean {
                // Two rows are the same item only if both are headers with equal titles or both
                // are entries with equal FileItem ids; a header never matches an entry.
                return (oldItem is FileItemUiData.GroupItem && newItem is FileItemUiData.GroupItem && oldItem.title == newItem.title) ||
                        (oldItem is FileItemUiData.ContentItem && newItem is FileItemUiData.ContentItem && oldItem.item.id == newItem.item.id)
            }

            override fun areContentsTheSame(
                oldItem: FileItemUiData,
                newItem: FileItemUiData
            ): Boolean {
                // A header that passed areItemsTheSame always counts as unchanged, while an entry
                // compares the whole FileItem with ==, so any field covered by its equality
                // triggers a rebind.
                return (oldItem is FileItemUiData.GroupItem && newItem is FileItemUiData.GroupItem && oldItem.title == newItem.title) ||
                        (oldItem is FileItemUiData.ContentItem && newItem is FileItemUiData.ContentItem && oldItem.item == newItem.item)
            }
        }

        /**
         * Exact-key lookup from MIME type string to icon; a type string that differs in any way,
         * such as added parameters, finds no entry.
         */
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
            "application/json" to R.drawable.icon_file_json
        )

        /**
         * Returns the mapped icon when mimeType is a key, otherwise the audio default when
         * isAudio() is true, otherwise the generic file icon; e.g. "application/pdf" gives
         * icon_file_pdf.
         */
        fun getFileThumbnail(fileItem: FileItem): Int {
            val defaultThumbnail = if (fileItem.isAudio())
                R.drawable.icon_audio_default else R.drawable.icon_file_default
            return thumbnailMap[fileItem.mimeType] ?: defaultThumbnail
        }
    }

    // 编辑模式
    private var editMode = false

    /**
     * Copy of the set last passed to updateEditMode, checked by FileItem equality on every bind so
     * rows bound later still show the right check state.
     */
    private val cachedSelectedItems = mutableSetOf<FileItem>()

    /**
     * Does nothing if already in edit mode; otherwise sets the flag and sends the edit-mode
     * payload to rows 0 until itemCount.
     */
    fun enterEditMode() {
        if (editMode) {
            return
        }
        editMode = true
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    /**
     * Leaves cachedSelectedItems untouched, so the old selection is still shown if edit mode is
     * entered again before updateEditMode is called.
     */
    fun exitEditMode() {
        if (!editMode) {
            return
        }
        editMode = false
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    /**
     * Replaces the selection as a whole and refreshes all rows, even when edit mode is off.
     */
    fun updateEditMode(selectedItems: Set<FileItem>) {
        cachedSelectedItems.clear()
        cachedSelectedItems.addAll(selectedItems)
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }

    override fun onBindViewHolder(holder: BaseFileItemViewHolder, position: Int) {
        // Only content entries can be selected; headers always bind with isSelected false.
        val isSelected = getItem(position).run {
            (this is FileItemUiData.ContentItem) && (cachedSelectedItems.contains(item))
        }
        holder.bind(getItem(position), editMode, isSelected, adapterCallback)
    }

    override fun onBindViewHolder(
        holder: BaseFileItemViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // An empty payload list asks for a full bind, which super passes on to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            for (payload in payloads) {
                // For an edit-mode payload on an entry row only the checkbox and click handlers
                // are refreshed; any other payload, or a header row, falls back to a full bind,
                // once for each payload in the list.
                if (payload == PayloadEditMode && item is FileItemUiData.ContentItem) {
                    holder.updateEditMode(
                        item,
                        editMode,
                        cachedSelectedItems.contains(item.item),
                        adapterCallback
                    )
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFileItemViewHolder {
        return when (viewType) {
            ViewTypeTitle -> createTitleItemViewHolder(parent)
            ViewTypeImage -> createImageItemViewHolder(parent)
            ViewTypeVideo -> createVideoItemViewHolder(parent)
            ViewTypeDirectory -> createDirectoryItemViewHolder(parent)
            else -> createFileItemViewHolder(parent)
        }
    }

    protected open fun createImageItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        return ExplorerItemImageViewHolder(
            ItemExplorerImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    protected open fun createVideoItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        return ExplorerItemVideoViewHolder(
            ItemExplorerVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    protected open fun createTitleItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        return ExplorerItemTitleViewHolder(
            ItemExplorerTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    protected open fun createFileItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        return ExplorerItemFileViewHolder(
            ItemExplorerFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Directories reuse the file row layout but get a holder that shows a folder icon.
     */
    protected open fun createDirectoryItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        return ExplorerItemDirectoryViewHolder(
            ItemExplorerFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is FileItemUiData.GroupItem -> ViewTypeTitle
            is FileItemUiData.ContentItem -> with(item.item) {
                // The order of checks sets precedence: directory first, then image, then video,
                // and anything else is ViewTypeOther.
                if (isDirectory) ViewTypeDirectory else if (isImage()) ViewTypeImage else if (isVideo()) ViewTypeVideo else ViewTypeOther
            }

        }
    }

    /**
     * bind draws the whole row; updateEditMode does nothing by default, so holders that don't
     * override it ignore edit-mode payloads.
     */
    abstract class BaseFileItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(
            data: FileItemUiData,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: FileItemAdapterCallback
        )

        open fun updateEditMode(
            item: FileItemUiData,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: FileItemAdapterCallback
        ) {
        }
    }

    /**
     * Implemented by the adapter's owner; holders call it for taps, long presses and checkbox
     * changes.
     */
    interface FileItemAdapterCallback {
        fun onItemClicked(data: FileItemUiData)
        fun onItemLongClicked(data: FileItemUiData)
        fun onItemCheckedChange(data: FileItemUiData, checked: Boolean)
    }

}
