/*
 * Shows one header row with a search entry, a storage usage summary and a permission prompt. The
 * adapter keeps the storage data and the permission flag. updateData and updatePermission store
 * the new value and mark row 0 changed. That triggers a full rebind, which sets the three click
 * handlers again and redraws both parts from the stored state. The search and storage clicks go
 * through onPermissionClick. The permission button uses a throttled click instead.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemCategoryHeadBinding
import com.ralterix.android.esexplorer.extensions.dshow
import com.ralterix.android.esexplorer.extensions.onPermissionClick
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.SpanUtils

class SearchCategoryAdapter(
    private val itemClickCallBack: SearchItemClickCallBack
) :
    RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryViewHolder>() {

    /**
     * Stays null until updateData is called. Until then the storage part is left as it was.
     */
    private var data: StorageCategoryAdapter.StorageCategorys? = null
    /**
     * Starts true, so the check layout gets true from dshow until updatePermission says otherwise.
     */
    private var isPermission: Boolean = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchCategoryViewHolder {
        val binding = ItemCategoryHeadBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchCategoryViewHolder(binding)
    }

    fun updateData(newData: StorageCategoryAdapter.StorageCategorys) {
        this.data = newData
        notifyItemChanged(0)
    }

    fun updatePermission(isPermission: Boolean) {
        this.isPermission = isPermission
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: SearchCategoryViewHolder, position: Int) {
        holder.bind(isPermission, data,itemClickCallBack)
    }

    override fun getItemCount(): Int = 1

    class SearchCategoryViewHolder(private val binding: ItemCategoryHeadBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            isPermission: Boolean,
            data: StorageCategoryAdapter.StorageCategorys?,
            itemClickCallBack: SearchItemClickCallBack
        ) {
            binding.editSearch.onPermissionClick {
                itemClickCallBack.onSearchItemClick()
            }
            binding.layoutStorge.onPermissionClick {
                itemClickCallBack.onStorageItemClick()
            }
            binding.buttonOpenPermisson.onThrottleClick {
                itemClickCallBack.onPermissionItemClick()
            }
            updatePermissionState(isPermission)
            updateStorageData(data)
        }

        fun updatePermissionState(isPermission: Boolean) {
            binding.layoutCheck.dshow(isPermission)
        }

        fun updateStorageData(data: StorageCategoryAdapter.StorageCategorys?) {
            // With no data, the progress ring and the texts keep their previous content, which on
            // a recycled view may be older values.
            data ?: return

            // If progress has a fraction, toInt drops it, so 42.9 shows as 42. The percent label
            // below uses the same truncated value.
            binding.circleProgressBar.setProgress(data.progress.toInt())

            // Builds one label from two spans. The used size is shown in opaque white at 16dp. A
            // slash and the total size follow in translucent white at 14dp, giving the form
            // used/total.
            binding.textPercentNum.text = SpannedString(SpannableStringBuilder().apply {
                append(
                    SpanUtils.makeSpan(
                        data.usage.toHumanReadableSize(),
                        ForegroundColorSpan(Color.parseColor("#ffffff")),
                        AbsoluteSizeSpan(16, true)
                    )
                )
                append(
                    SpanUtils.makeSpan(
                        "/${data.total.toHumanReadableSize()}",
                        ForegroundColorSpan(Color.parseColor("#88FFFFFF")),
                        AbsoluteSizeSpan(14, true)
                    )
                )
            })
            // Puts the fixed prefix before the truncated percent, so progress 57.6 ends with 57%.
            binding.textPercentText.text = "已使用${data.progress.toInt()}%"
        }

    }

    /**
     * The host implements this to react to the header's three actions: search, storage and the
     * permission request.
     */
    interface SearchItemClickCallBack{

        fun onSearchItemClick()
        fun onStorageItemClick()
        fun onPermissionItemClick()
    }
}
