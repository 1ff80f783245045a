/*
 * Shows the category tiles as one outer row whose view holder hosts a nested three-column grid.
 * updateData replaces the whole StorageCategorys and notifies position 0. The rebind hands the new
 * item list to the inner CategoryItemAdapter, which redraws every tile. A tile click travels from
 * the constructor through the outer holder into each inner bind, and is called with that tile's
 * item. Before any update, origin supplies six tiles with zero counts and zero usage and total.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemStorageCategoryBinding
import com.ralterix.android.esexplorer.databinding.LayoutStorageCategoryBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick

/**
 * Single-row adapter holding the category grid (image, video, audio, document, WeChat, QQ).
 */
class StorageCategoryAdapter(private val onClick: (StorageCategoryItem) -> Unit) :
    RecyclerView.Adapter<StorageCategoryAdapter.StorageCategoryViewHolder>() {

    /**
     * Starting from origin, the first bind already shows all six tiles.
     */
    private var data: StorageCategorys = StorageCategorys.origin

    fun updateData(newData: StorageCategorys) {
        this.data = newData
        // Position 0 is the only row, so notifying it rebinds the whole grid.
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageCategoryViewHolder {
        val binding = LayoutStorageCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return StorageCategoryViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: StorageCategoryViewHolder, position: Int) {
        holder.bind(data.items)
    }

    /**
     * Always one row, whatever the number of tiles.
     */
    override fun getItemCount(): Int = 1

    /**
     * The grid's layout manager and adapter are set once in init, so bind only swaps the data.
     */
    class StorageCategoryViewHolder(
        private val binding: LayoutStorageCategoryBinding,
        onClick: (StorageCategoryItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private val itemAdapter = CategoryItemAdapter(onClick)

        init {
            // With SpanCount 3, the six default tiles form two rows of three.
            binding.recyclerView.layoutManager = GridLayoutManager(itemView.context, SpanCount)
            binding.recyclerView.adapter = itemAdapter
        }

        fun bind(items: List<StorageCategoryItem>) {
            itemAdapter.items = items
            // The list is replaced without diffing, so every tile is redrawn.
            itemAdapter.notifyDataSetChanged()
        }
    }

    /**
     * items is a plain var. Whoever assigns it must also notify the adapter.
     */
    private class CategoryItemAdapter(private val onClick: (StorageCategoryItem) -> Unit) :
        RecyclerView.Adapter<CategoryItemViewHolder>() {
        var items: List<StorageCategoryItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
            val binding = ItemStorageCategoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CategoryItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
            holder.bind(items[position], onClick)
        }

        override fun getItemCount(): Int = items.size
    }

    private class CategoryItemViewHolder(private val binding: ItemStorageCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Every bind resets the id, icon, texts and click listener, because recycled holders move
         * between tiles.
         */
        fun bind(item: StorageCategoryItem, onClick: (StorageCategoryItem) -> Unit) {
            binding.root.id = item.id
            binding.icon.setImageResource(item.icon)
            binding.title.text = item.displayName
            // The count is shown as a plain integer, with no unit or formatting.
            binding.textCount.text = item.count.toString()
            // The listener is replaced on each bind and captures the current item.
            binding.root.onThrottleClick { onClick(item) }
        }
    }

    /**
     * One category tile; id is one of the R.id.storage_type_* ids and displayName becomes the title
     * of the screen the tile opens.
     */
    data class StorageCategoryItem(
        val id: Int,
        val displayName: String,
        val icon: Int,
        val count: Int = 0
    ) {
        /**
         * Fixed tiles whose count defaults to 0. origin lists them in this order.
         */
        companion object {
            val itemImage = StorageCategoryItem(R.id.storage_type_image, "图片", R.drawable.ic_picture_small)
            val itemVideo = StorageCategoryItem(R.id.storage_type_video, "视频", R.drawable.ic_video_small)
            val itemAudio = StorageCategoryItem(R.id.storage_type_audio, "音频", R.drawable.ic_audio_small)
            val itemDocument = StorageCategoryItem(R.id.storage_type_document, "文档", R.drawable.ic_document_small)
            val itemWechat = StorageCategoryItem(R.id.storage_type_wechat, "微信", R.drawable.ic_wechat_small)
            val itemQQ = StorageCategoryItem(R.id.storage_type_qq, "QQ", R.drawable.ic_qq_small)
        }
    }

    /**
     * Storage usage and total in bytes, with the category tiles.
     */
    data class StorageCategorys(
        val usage: Long,
        val total: Long,
        val items: List<StorageCategoryItem>
    ) {
        /**
         * Percentage of the storage in use, 0 when the total is unknown.
         */
        val progress: Float
            get() = if (total <= 0L) 0f else usage * 100f / total

        companion object {
            /**
             * A placeholder with usage and total 0, so progress reads 0 until real data arrives.
             */
            val origin = StorageCategorys(
                0L, 0L, listOf(
                    StorageCategoryItem.itemImage,
                    StorageCategoryItem.itemVideo,
                    StorageCategoryItem.itemAudio,
                    StorageCategoryItem.itemDocument,
                    StorageCategoryItem.itemWechat,
                    StorageCategoryItem.itemQQ
                )
            )
        }
    }

    companion object {
        /**
         * Column count of the nested grid.
         */
        private const val SpanCount = 3
    }
}
