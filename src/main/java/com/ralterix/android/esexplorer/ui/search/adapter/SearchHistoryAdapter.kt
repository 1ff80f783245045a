/*
 * Lists saved search keywords; tapping a row reports its key to the callback. A close button,
 * shown only while editing is on, reports removal of that entry. The adapter holds the edit flag
 * and applies it to every row through a payload-tagged range change, so toggling it only flips
 * button visibility. Rows are diffed by keyword.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemSearchHistoryBinding
import com.ralterix.android.esexplorer.extensions.isVisible
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.repository.db.entity.SearchHistoryEntity

class SearchHistoryAdapter(private val callback: SearchHistoryItemCallback) :
    ListAdapter<SearchHistoryEntity, SearchHistoryAdapter.SearchHistoryViewHolder>(diffCallback) {
    /**
     * Current edit flag; read by full binds, so rows created or recycled later match the rows
     * already updated.
     */
    private var show: Boolean = false
    /**
     * Stores the flag and refreshes all rows with the toggle payload; it rebinds even if the value
     * is unchanged.
     */
    fun show(show: Boolean){
        this.show = show
        notifyItemRangeChanged(0, itemCount, PayloadToggleEdit)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchHistoryViewHolder {
        val binding = ItemSearchHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SearchHistoryViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item, callback, show)
    }

    override fun onBindViewHolder(
        holder: SearchHistoryViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Empty payloads mean a full bind through the two-argument override; the toggle payload
        // only sets close-button visibility.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    PayloadToggleEdit -> holder.enableEdit(show)
                    else -> super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    class SearchHistoryViewHolder(private val binding: ItemSearchHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: SearchHistoryEntity,
            callback: SearchHistoryItemCallback,
            show: Boolean
        ) {
            binding.title.text = item.key
            // Removal is ignored unless the button is visible. bindingAdapterPosition is read at
            // click time, so it reflects the row's current place in the list.
            binding.btnClose.onThrottleClick {
                if (binding.btnClose.isVisible()){
                    callback.onHistoryItemRemoved(item, bindingAdapterPosition)
                }
            }
            enableEdit(show)
            // Long press is consumed with no action, so a long press doesn't also count as a tap.
            binding.root.setOnLongClickListener {
                true
            }
            binding.root.onThrottleClick {
                callback.onHistoryItemClicked(item.key)
            }
        }
        fun enableEdit(enable: Boolean){
            binding.btnClose.show(enable)
        }
    }

    interface SearchHistoryItemCallback {
        fun onHistoryItemClicked(searchKeywords: String)
        fun onHistoryItemRemoved(item: SearchHistoryEntity, adapterPosition: Int)
    }
    companion object{
        /**
         * Private payload marker for the edit toggle, matched by equality in onBindViewHolder.
         */
        private const val PayloadToggleEdit = 1
        val diffCallback: DiffUtil.ItemCallback<SearchHistoryEntity> = object :
            DiffUtil.ItemCallback<SearchHistoryEntity>() {
            override fun areItemsTheSame(
                oldItem: SearchHistoryEntity,
                newItem: SearchHistoryEntity
            ): Boolean {
                // Entries are the same when keywords match, so two entries with one key are
                // treated as one item for diffing; content uses the entity's equals.
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(
                oldItem: SearchHistoryEntity,
                newItem: SearchHistoryEntity
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
