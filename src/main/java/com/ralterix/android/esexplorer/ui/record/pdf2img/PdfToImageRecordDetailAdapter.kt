/*
 * Lists the output files of one convert record, and calls back when a row or its more button is
 * tapped. Each row shows the file's name, the record's date, an image preview and the file's size.
 * Lists should arrive through submitData, which keeps the whole record so binds can read its
 * convert time, and then submits its destSourceList. A list passed straight to submitList leaves
 * every date blank, because data stays null. RecordDetailItemViewHolder.bind uses only the
 * entity's path and reads everything else from the file on disk.
 */
package com.ralterix.android.esexplorer.ui.record.pdf2img

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.ralterix.android.esexplorer.databinding.ItemImgFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.repository.db.entity.ConvertDestSourceEntity
import com.ralterix.android.repository.db.model.ConvertRecord
import com.ralterix.android.utils.formatDateTime
import java.io.File

class PdfToImageRecordDetailAdapter(
    private val onItemClicked: (item: ConvertDestSourceEntity, pos: Int) -> Unit,
    private val onItemMoreClicked: (item: ConvertDestSourceEntity) -> Unit
) : ListAdapter<ConvertDestSourceEntity, PdfToImageRecordDetailAdapter.RecordDetailItemViewHolder>(diffCallback) {

    /**
     * Null until submitData is first called, and while it is null every row's date is empty.
     */
    private var data: ConvertRecord? = null
    fun submitData(data: ConvertRecord) {
        // This is stored before submitList so that rows bound from the new list read this record's
        // convert time.
        this.data = data
        submitList(data.destSourceList)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordDetailItemViewHolder {
        val binding = ItemImgFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return RecordDetailItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordDetailItemViewHolder, position: Int) {
        val binding = getItem(position)
        // Every row shows the same time, the record's convert time, not a separate time for each
        // file.
        holder.bind(binding, data?.record?.convertTime, onItemClicked, onItemMoreClicked)
    }

    class RecordDetailItemViewHolder(
        private val binding: ItemImgFileBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            data: ConvertDestSourceEntity,
            convertTime: Long? = null,
            onItemClicked: (item: ConvertDestSourceEntity, pos: Int) -> Unit,
            onItemMoreClicked: (item: ConvertDestSourceEntity) -> Unit
        ) {
            // Existence, name and length all come from the filesystem at bind time, so a file
            // deleted after conversion is caught here even though its entity is still in the list.
            val file = File(data.path)
            // A path with no file on disk shows only the name, with no icon, size or click actions.
            if (!file.exists()) {
                binding.textFileName.text = file.name
                binding.textDate.text = null
                binding.textFileSize.text = null
                // A request with null data clears any preview that a recycled holder still shows;
                // clearing the texts alone would leave the old image in place.
                Coil.imageLoader(binding.iconFile.context).enqueue(
                    ImageRequest.Builder(binding.iconFile.context).data(null).target(binding.iconFile).build()
                )
                // The listeners are removed so a reused row cannot act on a file that no longer
                // exists.
                binding.btnMore.setOnClickListener(null)
                binding.root.setOnClickListener(null)
                return
            }
            binding.textFileName.text = file.name
            binding.textDate.text = convertTime?.formatDateTime()

            val iconFile: ImageView = binding.iconFile
            // Coil loads the image at this path in the background and places it in the icon view.
            Coil.imageLoader(iconFile.context).enqueue(
                ImageRequest.Builder(iconFile.context).data(data.path).target(iconFile).build()
            )
            // The size is the file's current length on disk, not a value stored in the entity.
            binding.textFileSize.text = file.length().toHumanReadableSize(2)

            binding.btnMore.onThrottleClick {
                onItemMoreClicked.invoke(
                    data
                )
            }

            // bindingAdapterPosition is read when the tap happens, so it reflects any moves since
            // binding; it can be RecyclerView.NO_POSITION while the row is being removed.
            binding.root.onThrottleClick { onItemClicked.invoke(data, bindingAdapterPosition) }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ConvertDestSourceEntity>() {
            override fun areItemsTheSame(
                oldItem: ConvertDestSourceEntity, newItem: ConvertDestSourceEntity
            ): Boolean = oldItem.id == newItem.id


            override fun areContentsTheSame(
                oldItem: ConvertDestSourceEntity,
                newItem: ConvertDestSourceEntity
            ): Boolean {
                return oldItem == newItem
            }
        }

    }
}
