/*
 * Wraps a list of recent file items inside one outer row that holds its own nested list.
 * updateData stores the list and marks row 0 changed. Binding that row then hands the list to a
 * RecentItemAdapter through submitList. The inner adapter and a LinearLayoutManager are created
 * only the first time each view holder is bound.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemCategoryRecentBinding
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData

class RecentCategoryAdapter(
    private val adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback,
) :
    RecyclerView.Adapter<RecentCategoryAdapter.RecentCategoryViewHolder>() {

    /**
     * Stays null until updateData is first called, and a bind before then leaves the nested list
     * untouched.
     */
    private var data:List<FileItemUiData>? =null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentCategoryViewHolder {
        val binding = ItemCategoryRecentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecentCategoryViewHolder(binding)
    }

    fun updateData(newData: List<FileItemUiData>) {
        this.data = newData
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: RecentCategoryViewHolder, position: Int) {
        holder.bind(data,adapterCallback)
    }

    override fun getItemCount(): Int = 1

    class RecentCategoryViewHolder(private val binding: ItemCategoryRecentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: List<FileItemUiData>?,adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback) {
            if (data == null) return

            // A reused holder keeps its inner adapter, so only the list is replaced. The callback
            // captured when that adapter was first created stays in use.
            val adapter = binding.recyclerView.adapter as? RecentItemAdapter ?: run {
                RecentItemAdapter(adapterCallback).also {
                    binding.recyclerView.adapter = it
                    binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
                }
            }

            adapter.submitList(data)
        }
    }
}
