/*
 * Supplies one fixed row for a feed ad, inflated from the ad container layout, and hands the
 * Activity given at construction to the holder each time that row is bound.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemAdContainerBinding

class FeedAdAdapter(private val activity: Activity) : RecyclerView.Adapter<FeedAdAdapter.FeedAdViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedAdViewHolder {
        val binding = ItemAdContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedAdViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeedAdViewHolder, position: Int) {
        holder.bind(activity)
    }

    override fun getItemCount() = 1

    /**
     * Requests a full rebind of row 0 with no payload, which runs onBindViewHolder and passes the
     * activity to bind again.
     */
    fun displayFeedAd() {
        notifyItemChanged(0)
    }

    class FeedAdViewHolder(private val binding: ItemAdContainerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(activity: Activity) {
        }

    }

}
