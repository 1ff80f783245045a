/*
 * Shows a pager of images where each page is one file path from the submitted list. Coil loads
 * that path into the page's view. The diff callback compares paths only, so a path that stays in
 * the list keeps its page without being rebound.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.databinding.ItemImagePreviewBinding
import java.io.File

/**
 * Pager pages of image file paths, each loaded with Coil.
 */
class ImagePreviewAdapter :
    ListAdapter<String, ImagePreviewAdapter.ImagePreviewViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<String>() {
            // Identity and contents are both plain path equality. An unchanged path never rebinds,
            // even if the file on disk has changed.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePreviewViewHolder {
        return ImagePreviewViewHolder(
            ItemImagePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImagePreviewViewHolder, position: Int) {
        // The binding root is the image view. The path at this position is wrapped in a File
        // before Coil loads it.
        holder.binding.root.load(File(getItem(position)))
    }

    class ImagePreviewViewHolder(val binding: ItemImagePreviewBinding) : RecyclerView.ViewHolder(binding.root)
}
