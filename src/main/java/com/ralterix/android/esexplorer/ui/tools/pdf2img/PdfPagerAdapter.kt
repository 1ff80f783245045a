/*
 * Shows a paged list of PDF file entries in a RecyclerView, with each row giving the file's name,
 * size and modification date. Paging data given to the adapter is diffed by path to tell whether
 * two entries are the same row, and by equals to tell whether that row needs a rebind.
 * onCreateViewHolder inflates a row binding. onBindViewHolder then passes the item at that
 * position and the two constructor callbacks to the holder, which sets throttled click handlers on
 * the more button and on the whole row.
 */
package com.ralterix.android.esexplorer.ui.tools.pdf2img

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemPdfFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.formatDateTime

class PdfPagerAdapter(
    private val onIconMoreClick: (FileItem) -> Unit,
    private val onItemClick: (FileItem) -> Unit,
) : PagingDataAdapter<FileItem, PdfPagerAdapter.PdfItemViewHolder>(
    diffCallback
) {

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<FileItem>() {

            override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {

                // Path is the identity key, so two entries with the same path count as one row
                // even if their other fields differ.
                return oldItem.path == newItem.path
            }

            override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {

                // When equals reports any difference for the same path, only that row is rebound
                // and no remove or insert happens.
                return oldItem == newItem
            }

        }
    }

    class PdfItemViewHolder(
        private val binding: ItemPdfFileBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: FileItem?,
            onIconMoreClick: (FileItem) -> Unit,
            onItemClick: (FileItem) -> Unit
        ) {
            // getItem returns null for a placeholder, and such a row keeps whatever text and
            // listeners the recycled holder last had.
            data ?: return

            binding.apply {


                textFileName.text = data.displayName
                textFileSize.text = data.size.toHumanReadableSize(2)
                // Seconds to milliseconds
                textDate.text = (data.lastModifiedInSeconds * 1000)
                    .formatDateTime()

                // Listeners are set again on every bind, so a recycled holder reports the item it
                // shows now, not one it showed before.
                btnMore.onThrottleClick {
                    onIconMoreClick(data)
                }
                root.onThrottleClick {
                    onItemClick(data)
                }

            }
        }

    }

    override fun onBindViewHolder(holder: PdfItemViewHolder, position: Int) {

        holder.bind(
            getItem(position),
            onIconMoreClick,
            onItemClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfItemViewHolder {
        // attachToParent is false because RecyclerView adds the row itself, and parent is passed
        // so the layout params from the XML root are kept.
        val binding = ItemPdfFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PdfItemViewHolder(binding)
    }


}
