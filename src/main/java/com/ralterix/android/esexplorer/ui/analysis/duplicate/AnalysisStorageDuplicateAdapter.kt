/*
 * Shows one summary row with the number and total size of duplicate files, and sends taps on any
 * of its three buttons to a single callback. The adapter keeps both values in its own fields.
 * updateData replaces them and refreshes the row, and onBindViewHolder reads them each time the
 * row is bound.
 */
package com.ralterix.android.esexplorer.ui.analysis.duplicate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemAnalysisDuplicateBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize

class AnalysisStorageDuplicateAdapter(private val onDetailClick: () -> Unit) :
    RecyclerView.Adapter<AnalysisStorageDuplicateAdapter.AnalysisStorageDuplicateViewHolder>() {

    /**
     * Both values start at zero, so the row shows zero until updateData is called.
     */
    private var fileNum: Int = 0
    private var fileSize: Long = 0

    class AnalysisStorageDuplicateViewHolder(private val binding: ItemAnalysisDuplicateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(num: Int, size: Long, onDetailClick: () -> Unit) {
            binding.apply {
                textNum.text = num.toString()
                textSize.text = size.toHumanReadableSize()
                btnDetail.onThrottleClick { onDetailClick() }
                btnNum.onThrottleClick { onDetailClick() }
                btnSize.onThrottleClick { onDetailClick() }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AnalysisStorageDuplicateViewHolder {
        val binding =
            ItemAnalysisDuplicateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnalysisStorageDuplicateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnalysisStorageDuplicateViewHolder, position: Int) {
        holder.bind(fileNum, fileSize, onDetailClick)
    }

    /**
     * There is always exactly one row, even when no duplicates were counted.
     */
    override fun getItemCount() = 1

    fun updateData(fileNum: Int, fileSize: Long) {
        this.fileNum = fileNum
        this.fileSize = fileSize
        // Position 0 is the only row, so refreshing it redraws the whole list.
        notifyItemChanged(0)
    }

}
