/*
 * Shows convert records in a RecyclerView list, one row per record, and passes the tapped record
 * to the onItemClicked callback. onCreateViewHolder inflates a row binding. onBindViewHolder takes
 * the record at that position from the submitted list and hands it to RecordItemPdfToImage.bind,
 * which fills the row from the first source file, the convert time and the number of output files.
 * The companion diff callback decides which rows are rebound when a new list arrives.
 */
package com.ralterix.android.esexplorer.ui.record.pdf2img

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemRecordPdfToImageBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.repository.db.model.ConvertRecord
import com.ralterix.android.utils.formatDateTime
import com.ralterix.android.utils.SpanUtils
import splitties.resources.color

class PdfToImageRecordAdapter(
    private val onItemClicked: (item: ConvertRecord) -> Unit,
) : ListAdapter<ConvertRecord, PdfToImageRecordAdapter.RecordItemPdfToImage>(diffCallback) {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecordItemPdfToImage {
        val binding = ItemRecordPdfToImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return RecordItemPdfToImage(binding)
    }

    override fun onBindViewHolder(
        holder: RecordItemPdfToImage,
        position: Int
    ) {
        val binding = getItem(position)
        // Each bind sets a new click listener holding this record, so a recycled holder never
        // calls back with the record it showed before.
        holder.bind(binding, onItemClicked)
    }

    class RecordItemPdfToImage(
        private val binding: ItemRecordPdfToImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: ConvertRecord,
            onItemClicked: (item: ConvertRecord) -> Unit,
        ) {
            // Only the first source file names the row. A record with no sources shows blank
            // fields and has no click listener.
            if (data.fromSourceList.isEmpty()) {
                // Each field is cleared because holders are reused; otherwise a recycled row would
                // keep the previous record's name, size and date.
                binding.textFileName.text = ""
                binding.textFileSize.text = ""
                binding.textDate.text = ""
                binding.textConvertDesc.text = ""
                binding.root.setOnClickListener(null)
                return
            }
            val fromFile = data.fromSourceList.first()
            binding.textFileName.text = fromFile.displayName
            binding.textFileSize.text =
                fromFile.size.toHumanReadableSize(2)
            binding.textDate.text =
                data.record.convertTime.formatDateTime()
            // The description is a fixed label followed by the number of output images in
            // primaryBlue, so a record with 12 entries in destSourceList shows 12 in that colour.
            binding.textConvertDesc.text = buildSpannedString {
                append("转换图片： ")
                append(
                    SpanUtils.makeSpan(
                        data.destSourceList.size.toString(),
                        ForegroundColorSpan(itemView.context.color(R.color.primaryBlue))
                    )
                )
            }

            binding.root.onThrottleClick {
                onItemClicked.invoke(data)
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ConvertRecord>() {
            override fun areItemsTheSame(
                oldItem: ConvertRecord, newItem: ConvertRecord
            ): Boolean = oldItem.record.id == newItem.record.id


            override fun areContentsTheSame(
                oldItem: ConvertRecord,
                newItem: ConvertRecord
            ): Boolean {
                // Contents count as equal when the records are equal and both list sizes match;
                // the entries themselves are not compared, so a source renamed in place does not
                // cause a rebind, but destSourceList growing from 3 to 4 entries does.
                return oldItem.record == newItem.record
                        && oldItem.fromSourceList.size == newItem.fromSourceList.size
                        && oldItem.destSourceList.size == newItem.destSourceList.size
            }
        }
    }
}
