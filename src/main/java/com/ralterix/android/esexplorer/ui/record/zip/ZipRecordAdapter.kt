/*
 * Renders conversion records in a RecyclerView list, one row per record, using DiffUtil to match
 * rows and decide when to redraw them. The adapter passes its fixed convertType and click callback
 * to each holder on bind, and the holder uses that type to choose which file the row describes.
 */
package com.ralterix.android.esexplorer.ui.record.zip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemZipFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.repository.db.model.ConvertRecord
import com.ralterix.android.utils.formatDateTime
import java.io.File

class ZipRecordAdapter(
    private val convertType: Int,
    private val onItemClicked: (ConvertRecord) -> Unit
) : ListAdapter<ConvertRecord, ZipRecordAdapter.RecordItemZip>(diffCallback) {

    companion object {

        /**
         * Rows are matched by record id, so a record whose content changes is redrawn in place; a
         * redraw happens whenever ConvertRecord's equals reports a difference.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ConvertRecord>() {
            override fun areItemsTheSame(oldItem: ConvertRecord, newItem: ConvertRecord): Boolean {
                return oldItem.record.id == newItem.record.id
            }

            override fun areContentsTheSame(oldItem: ConvertRecord, newItem: ConvertRecord): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordItemZip {
        return RecordItemZip(
            ItemZipFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecordItemZip, position: Int) {
        holder.bind(getItem(position), convertType, onItemClicked)
    }

    /**
     * Holders are reused across positions, so each bind sets every text field and the click
     * listener, and the empty branch clears them so no stale values or listener remain.
     */
    class RecordItemZip(private val binding: ItemZipFileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: ConvertRecord,
            convertType: Int,
            onItemClicked: (ConvertRecord) -> Unit
        ) {
            // A record with no source entry shows blank fields and has no click listener.
            if (data.fromSourceList.isEmpty()) {
                binding.textFileName.text = ""
                binding.textFileSize.text = ""
                binding.textDate.text = ""
                binding.root.setOnClickListener(null)
                return
            }

            // Type 3 shows the first source entry; other types show the first output file
            if (convertType == 3) {
                data.fromSourceList.first().apply {
                    binding.textFileName.text = displayName
                    binding.textFileSize.text = size.toHumanReadableSize(2)
                }
            } else {
                // Name and size are read from the file on disk at bind time, so File.length gives
                // 0 if the file no longer exists.
                data.destSourceList.first().let {
                    val file = File(it.path)
                    binding.textFileName.text = file.name
                    binding.textFileSize.text = file.length().toHumanReadableSize(2)
                }
            }

            binding.textDate.text = data.record.convertTime.formatDateTime()

            // The more button icon follows the same type 3 split as the text fields.
            binding.btnMore.setImageResource(
                if (convertType == 3) R.drawable.icon_profile_more else R.drawable.icon_more
            )

            // The callback captures the whole record bound here rather than a position, so it
            // still passes the right record after the list changes.
            binding.root.onThrottleClick {
                onItemClicked(data)
            }
        }
    }
}
