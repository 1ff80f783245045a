/*
 * Shows one header row for a storage analysis screen. updateData stores a snapshot and refreshes
 * that row. Binding passes the item list to a nested three-column grid adapter and also turns it
 * into bar segments and a percentage label. The row exists before any data arrives, but binding
 * does nothing until updateData has been called.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.LayoutAnalysisStorageHeadBinding
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter.AnalysisStorage
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter.AnalysisStorageItem
import com.ralterix.android.utils.SpanUtils

/**
 * Single-row header that shows the storage grid and a usage bar whose headline percentage is the
 * sum of all items (the last one already reduced to "other") against the last item's total.
 */
class AnalysisStorageHeadAdapter : RecyclerView.Adapter<AnalysisStorageHeadAdapter.AnalysisStorageHeadViewHolder>() {

    /**
     * Stays null until updateData is first called.
     */
    private var data: AnalysisStorage? = null
    fun updateData(newData: AnalysisStorage) {
        data = newData
        // Only position 0 exists, so refreshing it rebinds the whole header.
        notifyItemChanged(0)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalysisStorageHeadViewHolder {
        val binding = LayoutAnalysisStorageHeadBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalysisStorageHeadViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnalysisStorageHeadViewHolder, position: Int) {
        holder.bind(data)
    }

    /**
     * The count is always one, even with no data, in which case bind leaves the views as they are.
     */
    override fun getItemCount(): Int = 1

    class AnalysisStorageHeadViewHolder(private val binding: LayoutAnalysisStorageHeadBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: AnalysisStorage?) {
            if (data == null) return
            // The nested adapter and its grid layout manager are created on the first bind and
            // reused afterwards, so a rebind only submits a new list.
            var adapter = binding.recyclerView.adapter as? AnalysisStorageAdapter
            if (adapter == null) {
                // The item callback passed here does nothing.
                adapter = AnalysisStorageAdapter(true) {

                }
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
            }
            adapter.submitList(data.storages)
            updateSandwichView(data.storages)
        }

        /**
         * Reads list.last() for the divisor, so the list must not be empty.
         */
        private fun updateSandwichView(list: List<AnalysisStorageItem>) {
            val datas = ArrayList<Float>()
            // With a zero or negative total every share would be meaningless, so both the bar and
            // the label keep their previous content.
            if (list.last().total<=0){
                return
            }
            for (item in list) {
                // For example, size 250 of total 1000 gives 25f, while 5 of 1000 gives 0.5f, which
                // is raised to 1f below.
                var d = item.size.size*100/item.total.toFloat()
                // Keep every segment at least 1% so it stays visible
                if (d <=1f){
                    d = 1f
                }
                datas.add(d)
            }
            // The bar receives the segments in the reverse order of the list.
            binding.sandwichView.setData(datas.reversed())
            binding.textProgress.text = SpannedString(
                SpannableStringBuilder().apply {
                    append(
                        SpanUtils.makeSpan(
                            "已用", ForegroundColorSpan(Color.parseColor("#000000")),
                            AbsoluteSizeSpan(14, true)
                        )
                    )
                    // The number uses an 18dp bold span between a 14dp label and a 14dp percent
                    // sign.
                    append(
                        SpanUtils.makeSpan(
                            ((list.sumOf { it.size.size }*100/list.last().total)).toString(), ForegroundColorSpan(Color.parseColor("#000000")),
                            AbsoluteSizeSpan(18, true),
                            StyleSpan(Typeface.BOLD)
                        )
                    )
                    append(
                        SpanUtils.makeSpan(
                            "%", ForegroundColorSpan(Color.parseColor("#000000")),
                            AbsoluteSizeSpan(14, true)
                        )
                    )
                }
            )
        }

    }
}
