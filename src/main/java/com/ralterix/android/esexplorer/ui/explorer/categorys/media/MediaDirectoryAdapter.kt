/*
 * Shows media directories in a RecyclerView list, one row per MediaDirectory with a cover, name,
 * file count and total size. The ListAdapter diffs each submitted list with the companion
 * callback. onCreateViewHolder inflates a row binding, and onBindViewHolder passes the item at the
 * position, plus the click callback, to the holder, which fills the views.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.media

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.databinding.ItemMediaDirectoryBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.MediaDirectory

class MediaDirectoryAdapter(private val onMediaItemClick: (MediaDirectory) -> Unit) :
    ListAdapter<MediaDirectory, MediaDirectoryAdapter.MediaDirectoryViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaDirectoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMediaDirectoryBinding.inflate(inflater, parent, false)

        return MediaDirectoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaDirectoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onMediaItemClick)
    }

    class MediaDirectoryViewHolder(private val binding: ItemMediaDirectoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows are filled only when the representative fileItem is a video or an image; for any
         * other type none of the views are touched.
         */
        fun bind(data: MediaDirectory, onMediaItemClick: (MediaDirectory) -> Unit) = with(binding) {
            if (data.fileItem.isVideo() || data.fileItem.isImage()) {
                val thumbnail = data.fileItem.getThumbnail(itemView.context)
                // A generated thumbnail is preferred; when getThumbnail returns null, Coil loads
                // the file path itself, parsed as a Uri.
                if (thumbnail != null) {
                    cover.load(thumbnail)
                } else {
                    cover.load(Uri.parse(data.fileItem.path))
                }
                title.text = data.dirName
                // The count suffix follows the fileItem type, so a fileCount of 12 on a video item
                // shows 12 with the video suffix.
                textDesc.text = if (data.fileItem.isVideo())
                    "${data.fileCount}个视频" else "${data.fileCount}张图片"
                textSize.text = data.size.toHumanReadableSize()
                // The listener is reset on every bind, so it always reports the directory
                // currently bound to this holder.
                root.onThrottleClick { onMediaItemClick.invoke(data) }
            }

        }

    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MediaDirectory>() {
            override fun areItemsTheSame(
                oldItem: MediaDirectory, newItem: MediaDirectory
            ): Boolean = oldItem.dirName == newItem.dirName

            override fun areContentsTheSame(
                oldItem: MediaDirectory, newItem: MediaDirectory
            ): Boolean = oldItem == newItem
        }
    }

}
