/*
 * Shows one row with two clickable entries and a recent-section title whose visibility can change.
 * Clicks on both entries go through onPermissionClick to the ItemClickCallBack.
 * updateRecentTitleState stores the new flag and asks for a partial rebind of position 0 tagged
 * with PayloadState. The payload overload of onBindViewHolder then only toggles the title and
 * leaves the click handlers as they are.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemCategoryManageBinding
import com.ralterix.android.esexplorer.extensions.onPermissionClick
import com.ralterix.android.esexplorer.extensions.show

class ManageCategoryAdapter(
    private val itemClickCallBack: ItemClickCallBack,
    private var isShowRecent: Boolean = false
) : RecyclerView.Adapter<ManageCategoryAdapter.ManageCategoryViewHolder>() {

    companion object {
        /**
         * Payload tag that marks a rebind as a title-visibility change only.
         */
        const val PayloadState = 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ManageCategoryViewHolder {
        val binding = ItemCategoryManageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ManageCategoryViewHolder(binding)
    }

    fun updateRecentTitleState(isShowRecent: Boolean) {
        this.isShowRecent = isShowRecent
        // Position 0 is the adapter's only row, because getItemCount is fixed at 1.
        notifyItemChanged(0, PayloadState)
    }

    override fun onBindViewHolder(holder: ManageCategoryViewHolder, position: Int) {
        holder.bind(isShowRecent,itemClickCallBack)
    }

    override fun onBindViewHolder(
        holder: ManageCategoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind. The super call goes to the two-argument
        // onBindViewHolder, which sets the click handlers again.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Several notify calls can be merged into one bind, so each payload is checked.
            // Payloads other than PayloadState cause no change at all.
            payloads.forEach { payload ->
                if (payload == PayloadState) {
                    holder.updateRecentState(isShowRecent)
                }
            }
        }
    }

    override fun getItemCount(): Int = 1 //最近访问 + zip

    class ManageCategoryViewHolder(private val binding: ItemCategoryManageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(isShowRecent: Boolean, itemClickCallBack: ItemClickCallBack) {
            binding.iconTextViewManager.onPermissionClick {
                itemClickCallBack.onAppItemClick()
            }
            binding.iconTextViewZip.onPermissionClick {
                itemClickCallBack.onZipItemClick()
            }
            updateRecentState(isShowRecent)
        }

        /**
         * Both the full bind and the payload bind use this, so each reads the same stored flag.
         */
        fun updateRecentState(isShowRecent: Boolean) {
            binding.textViewRecent.show(isShowRecent)
        }
    }

    interface ItemClickCallBack {
        fun onAppItemClick()

        fun onZipItemClick()
    }
}
