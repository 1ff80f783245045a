/*
 * Lists permissions as pairs of a permission string and a count, and reports the permission string
 * through onItemClick when a row is tapped. ListAdapter diffs submitted lists with diffCallback,
 * which treats the permission string as the item key and the count as the changing content. Each
 * row shows the raw string, an optional readable name and the highlighted count.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemAppPermissionBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.utils.PermissionNameHelper
import com.ralterix.android.utils.SpanUtils
import splitties.resources.color

class PermissionListAdapter(
    private val onItemClick: (String) -> Unit,
) : ListAdapter<Pair<String, Int>, PermissionListAdapter.PermissionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val binding = ItemAppPermissionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PermissionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    class PermissionViewHolder(private val binding: ItemAppPermissionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Pair<String, Int>, onItemClick: (String) -> Unit) {
            binding.textPermission.text = data.first
            // The helper may return null or empty; in that case the name view is hidden, but its
            // text is still set.
            val permissionName = PermissionNameHelper.getPermissionName(data.first)
            binding.textPermissionName.show(permissionName.isNullOrEmpty().not())
            binding.textPermissionName.text = permissionName

            // The count is rendered in primaryBlue after a fixed prefix, so it stands out from the
            // label.
            binding.textDesc.text = buildSpannedString {
                append("应用 ")
                append(SpanUtils.makeSpan(data.second.toString(), ForegroundColorSpan(itemView.context.color(R.color.primaryBlue))))
            }

            // The raw permission string is passed back, not the readable name.
            binding.root.onThrottleClick { onItemClick(data.first) }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Pair<String, Int>>() {

            // Rows with the same permission string are the same item, so a count change is shown
            // as an in-place update rather than a remove and insert.
            override fun areItemsTheSame(oldItem: Pair<String, Int>, newItem: Pair<String, Int>): Boolean {
                return oldItem.first == newItem.first
            }

            override fun areContentsTheSame(oldItem: Pair<String, Int>, newItem: Pair<String, Int>): Boolean {
                return oldItem.first == newItem.first && oldItem.second == newItem.second
            }
        }
    }

}
