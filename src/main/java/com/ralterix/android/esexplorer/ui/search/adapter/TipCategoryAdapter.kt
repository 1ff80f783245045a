/*
 * Shows one fixed row whose content depends on a single permission flag. updatePermission stores
 * the flag and rebinds that row. Each bind sets layoutCheck2 from the flag and routes the button
 * tap to the TipItemClickCallBack given to the constructor.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemCategoryTipBinding
import com.ralterix.android.esexplorer.extensions.dshow
import com.ralterix.android.esexplorer.extensions.onThrottleClick

/**
 * Single-row adapter asking for file access while it is not granted.
 */
class TipCategoryAdapter(
    private val itemClickCallBack: TipItemClickCallBack
) : RecyclerView.Adapter<TipCategoryAdapter.TipCategoryViewHolder>() {

    /**
     * Starts false, until updatePermission is called.
     */
    private var isPermission: Boolean = false

    fun updatePermission(isPermission: Boolean) {
        this.isPermission = isPermission
        // Position 0 is the only row.
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipCategoryViewHolder {
        val binding = ItemCategoryTipBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TipCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TipCategoryViewHolder, position: Int) {
        holder.bind(isPermission, itemClickCallBack)
    }

    override fun getItemCount(): Int = 1

    class TipCategoryViewHolder(private val binding: ItemCategoryTipBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(isPermission: Boolean, itemClickCallBack: TipItemClickCallBack) {
            // The visibility of layoutCheck2 follows isPermission through dshow.
            binding.layoutCheck2.dshow(isPermission)
            // The listener is set again on each bind and only forwards the tap to the callback.
            binding.buttonOpenPermissons.onThrottleClick {
                itemClickCallBack.onTipItemClick()
            }
        }
    }

    /**
     * Implemented by the host, which reacts to the tap on the permission button.
     */
    interface TipItemClickCallBack {
        fun onTipItemClick()
    }
}
