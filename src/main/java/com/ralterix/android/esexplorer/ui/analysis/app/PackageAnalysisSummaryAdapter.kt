/*
 * Shows a single summary row with the app count, the summed installer size and its share of disk
 * space. The update methods store new totals and notify position 0 with a payload, so
 * onBindViewHolder refreshes only the views those values affect. A full bind sets every view and
 * the click listener.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemPackageSummaryBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.asPercentage

class PackageAnalysisSummaryAdapter(
    private val onItemClick: () -> Unit = {},
) : RecyclerView.Adapter<PackageAnalysisSummaryAdapter.PackageAnalysisSummaryViewHolder>() {

    private var appCount: Int = 0  // 全部应用总数
    private var totalApkSize: Long = 0L  // 当前展示的全部应用安装包大小总和
    private var totalDiskSize: Long = 0L  // 磁盘总空间

    fun updateSize(
        apkSize: Long,
        diskSize: Long,
    ) {
        totalApkSize = apkSize
        totalDiskSize = diskSize
        // The PAYLOAD_SIZE payload rebinds only the size text and progress bar, not the count or
        // the click listener.
        notifyItemChanged(0, PAYLOAD_SIZE)
    }

    fun updateCount(appCount: Int) {
        this.appCount = appCount
        notifyItemChanged(0, PAYLOAD_COUNT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageAnalysisSummaryViewHolder {
        val binding = ItemPackageSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PackageAnalysisSummaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PackageAnalysisSummaryViewHolder, position: Int) {
        holder.bind(totalApkSize, totalDiskSize, appCount, onItemClick)
    }

    // With no payloads, super falls back to the two-argument onBindViewHolder for a full bind.
    // Several updates between layouts can arrive together, e.g. [PAYLOAD_SIZE, PAYLOAD_COUNT], and
    // each one is applied in turn.
    override fun onBindViewHolder(holder: PackageAnalysisSummaryViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                if (it == PAYLOAD_COUNT) {
                    holder.bindCount(appCount)
                } else if (it == PAYLOAD_SIZE) {
                    holder.bindSize(totalApkSize, totalDiskSize)
                }
            }
        }
    }

    // There is always exactly one row, which is why the update methods notify only position 0.
    override fun getItemCount(): Int {
        return 1
    }

    class PackageAnalysisSummaryViewHolder(private val binding: ItemPackageSummaryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(totalApkSize: Long, diskSize: Long, appCount: Int, onItemClick: () -> Unit) {
            bindSize(totalApkSize, diskSize)
            bindCount(appCount)
            // Set only on a full bind; payload rebinds keep the listener from the last full bind.
            binding.root.onThrottleClick { onItemClick() }
        }

        fun bindSize(totalApkSize: Long, diskSize: Long) {
            binding.textSize.text = totalApkSize.toHumanReadableSize(2)
            // The same asPercentage result fills the bar and, below, its label, so the two always
            // agree.
            binding.progress.setProgress(totalApkSize.asPercentage(diskSize))
            val percentText = "${totalApkSize.asPercentage(diskSize)}%"
            // The generator ignores the bar's own values and returns the captured text, so the
            // label shows what was last passed to bindSize.
            binding.progress.setQMUIProgressBarTextGenerator { _, _, _ ->
                return@setQMUIProgressBarTextGenerator percentText
            }
        }

        fun bindCount(appCount: Int) {
            binding.textCount.text = "$appCount"
        }
    }

    companion object {
        /**
         * Distinct Int values, compared with == against the boxed payload objects in
         * onBindViewHolder.
         */
        private const val PAYLOAD_COUNT = 2
        private const val PAYLOAD_SIZE = 1
    }
}
