/*
 * Shows paged image files in a list where each row can be checked. PagingDataAdapter diffs pages
 * by path and equality, and each bind looks up the row's checked state in selectedItems, which the
 * owner assigns. Row taps, checkbox changes and the more button are reported through the two
 * constructor callbacks, so the owner keeps the real selection and must reassign selectedItems for
 * later binds to reflect it.
 */
package com.ralterix.android.esexplorer.ui.tools.img2pdf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.ralterix.android.esexplorer.databinding.ItemImageFileBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.formatDateTime

class ImagePagerAdapter(
    private val onItemViewClicked: (FileItem) -> Unit,
    private val onItemCheckedChange: (FileItem, Boolean) -> Unit,
) : PagingDataAdapter<FileItem, ImagePagerAdapter.ImageItemViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FileItem>() {
            // Rows count as the same item when their paths match, so a file whose other fields
            // change is updated in place rather than removed and re-added.
            override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean =
                oldItem.path == newItem.path

            override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean =
                oldItem == newItem
        }
    }

    var selectedItems: List<FileItem> = ArrayList()

    /**
     * Matches by path, not identity, so a fresh FileItem for an already selected file still
     * counts; null placeholders are never selected.
     */
    private fun containsItem(fileItem: FileItem?): Boolean {
        if (fileItem == null) return false
        return selectedItems.any { it.path == fileItem.path }
    }

    override fun onBindViewHolder(
        holder: ImageItemViewHolder,
        position: Int
    ) {
        // getItem returns null for placeholders not yet loaded, and bind then leaves the holder's
        // views unchanged.
        val item = getItem(position)
        holder.bind(item, containsItem(item), onItemViewClicked, onItemCheckedChange)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageItemViewHolder {
        return ImageItemViewHolder(
            ItemImageFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class ImageItemViewHolder(private val binding: ItemImageFileBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            data: FileItem?,
            checked: Boolean,
            onItemViewClicked: (FileItem) -> Unit,
            onItemCheckedChange: (FileItem, Boolean) -> Unit,
        ) {
            if (data == null) return

            binding.iconFile.run {
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context).data(data).target(this).build()
                )
            }

            binding.textFileName.text = data.displayName
            binding.textFileSize.text = data.size.toHumanReadableSize(2)
            // Detach the old listener so restoring the state doesn't report a change
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = checked
            binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                onItemCheckedChange(data, isChecked)
            }
            // Seconds to milliseconds
            binding.textDate.text = formatDateTime(data.lastModifiedInSeconds * 1000)
            binding.btnMore.onThrottleClick {
                onItemViewClicked(data)
            }
            // Tapping the row toggles the checkbox, which fires the listener set above, so row
            // taps also reach onItemCheckedChange.
            binding.root.onThrottleClick {
                binding.checkbox.toggle()
            }
        }
    }
}
