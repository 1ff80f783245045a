/*
 * Displays a list of path-segment strings. submitList diffs them by plain string equality, each
 * bound crumb shows its segment, and a throttled tap reports the segment with its current adapter
 * position.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemBreadCrumbsBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick

/**
 * One crumb per path segment below the storage root; a tap reports the segment and its position.
 */
class StorageBreadCrumbsAdapter(private val onClick: (String, Int) -> Unit) :
    ListAdapter<String, StorageBreadCrumbsAdapter.BreadCrumbViewHolder>(diffCallback) {

    companion object {
        /**
         * Identity and content use the same test, so two equal segment names in one path look like
         * the same item to the diff.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreadCrumbViewHolder {
        return BreadCrumbViewHolder(
            ItemBreadCrumbsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BreadCrumbViewHolder, position: Int) {
        val name = getItem(position)
        holder.binding.root.text = name
        holder.binding.root.onThrottleClick {
            // The position is read at tap time, not bind time, so it stays correct after the list
            // shifts; it is RecyclerView.NO_POSITION (-1) if the holder was removed meanwhile.
            onClick(name, holder.bindingAdapterPosition)
        }
    }

    class BreadCrumbViewHolder(val binding: ItemBreadCrumbsBinding) : RecyclerView.ViewHolder(binding.root)
}
