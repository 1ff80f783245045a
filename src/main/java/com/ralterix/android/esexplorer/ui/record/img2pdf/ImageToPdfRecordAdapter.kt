/*
 * Lists saved image-to-PDF conversion records in a RecyclerView, one row per record, showing the
 * name, conversion time and size of the record's first output file. The adapter inflates a row
 * binding for each view holder. On bind, it hands the record and both callbacks to the holder,
 * which wires row taps and the "more" button through throttled clicks. List updates are diffed by
 * record id and by record equality.
 */
package com.ralterix.android.esexplorer.ui.record.img2pdf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemPdfFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.repository.db.model.ConvertRecord
import com.ralterix.android.utils.formatDateTime
import java.io.File

class ImageToPdfRecordAdapter(
    private val onItemClicked: (ConvertRecord) -> Unit,
    private val onItemMoreClicked: (ConvertRecord) -> Unit,
) :
    ListAdapter<ConvertRecord, ImageToPdfRecordAdapter.RecordItemViewHolder>(diffCallback) {

    class RecordItemViewHolder(private val binding: ItemPdfFileBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            data: ConvertRecord,
            onItemClicked: (ConvertRecord) -> Unit,
            onItemMoreClicked: (ConvertRecord) -> Unit,
        ) {
            // Only the first destination file is shown. A record with no destinations shows blank
            // fields and has no click listeners; a file no longer on disk is shown without a size.
            if (data.destSourceList.isEmpty()) {
                binding.textFileName.text = ""
                binding.textDate.text = ""
                binding.textFileSize.text = ""
                // Holders are recycled, so the listeners are cleared here; otherwise a blank row
                // would keep firing callbacks for whichever record it showed before.
                binding.btnMore.setOnClickListener(null)
                binding.root.setOnClickListener(null)
                return
            }
            val file = File(data.destSourceList.first().path)

            binding.textFileName.text = file.name
            binding.textDate.text = data.record.convertTime.formatDateTime()
            // The existence and size check runs only at bind time, so the shown size reflects the
            // disk when the row was last bound.
            binding.textFileSize.text = if (file.exists()) file.length().toHumanReadableSize(2) else ""
            binding.btnMore.onThrottleClick {
                onItemMoreClicked.invoke(data)
            }
            binding.root.onThrottleClick {
                onItemClicked.invoke(data)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordItemViewHolder {
        val binding = ItemPdfFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecordItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordItemViewHolder, position: Int) {
        // The callbacks are passed on every bind instead of being stored in the holder, so the
        // holder keeps no reference to the adapter.
        holder.bind(getItem(position), onItemClicked, onItemMoreClicked)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ConvertRecord>() {
            override fun areItemsTheSame(
                oldItem: ConvertRecord,
                newItem: ConvertRecord
            ) = oldItem.record.id == newItem.record.id

            override fun areContentsTheSame(
                oldItem: ConvertRecord,
                newItem: ConvertRecord
            ) = oldItem == newItem
        }
    }

}
