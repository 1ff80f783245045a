/*
 * Shows a single summary card holding a size with a percentage bar, a count, and a title with a
 * leading icon. Callers push new values through the update methods, which store them in the
 * adapter's fields. updateSize and updateCount then post a payload change on position 0. The
 * payload bind path redraws only the part named by each payload. A full bind redraws every part
 * and also attaches the click handler and the count label.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemPackageSummaryBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.asPercentFloat
import com.ralterix.android.utils.asPercentage

class FileAnalysisSummaryAdapter(
    private val context: Context,
    private val onItemClick: () -> Unit = {}
) : RecyclerView.Adapter<FileAnalysisSummaryAdapter.FileAnalysisSummaryViewHolder>() {

    companion object {
        /**
         * Distinct ints passed to notifyItemChanged and matched in the payload onBindViewHolder;
         * if several are posted before a rebind, they arrive together in the list and each is
         * applied.
         */
        private const val PayloadSize = 1
        private const val PayloadCount = 2
        private const val PayloadTitle = 3
    }

    // Latest values, read at bind time; until an update arrives they are zero and the default
    // title and icon.
    private var appCount = 0
    private var totalApkSize = 0L
    private var totalDiskSize = 0L
    private var title: String = "图片概况"
    private var res: Int = R.drawable.icon_img_small

    // Both sizes are stored together because bindSize derives the percentage from the pair, so
    // only the size views on item 0 are redrawn.
    fun updateSize(apkSize: Long, diskSize: Long) {
        this.totalApkSize = apkSize
        this.totalDiskSize = diskSize
        notifyItemChanged(0,PayloadSize)
    }

    fun updateCount(appCount: Int) {
        this.appCount = appCount
        notifyItemChanged(0,PayloadCount)
    }

    // Only the fields change here, and they appear on the item's next bind.
    fun updateTitle(name: String, res: Int) {
        this.title = name
        this.res = res
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileAnalysisSummaryViewHolder {
        val binding = ItemPackageSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileAnalysisSummaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FileAnalysisSummaryViewHolder, position: Int) {
        holder.bind(context, totalApkSize, totalDiskSize, appCount, title, res, onItemClick)
    }

    override fun onBindViewHolder(
            holder: FileAnalysisSummaryViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // With no payloads, super falls through to the two-argument onBindViewHolder for a full
        // bind; payload values matching none of the constants are ignored.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            payloads.forEach {
                when (it) {
                    PayloadCount -> holder.bindCount(appCount)
                    PayloadSize -> holder.bindSize(totalApkSize, totalDiskSize)
                    PayloadTitle -> holder.bindTitle(context, title, res)
                }
            }
        }

    }


    override fun getItemCount(): Int {
        // There is always exactly one item, so position 0 in the update calls always points at it.
        return 1
    }

    class FileAnalysisSummaryViewHolder(private val binding: ItemPackageSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            context: Context,
            totalApkSize: Long,
            diskSize: Long,
            appCount: Int,
            name: String,
            res: Int,
            onItemClick: () -> Unit
        ){
            bindSize(totalApkSize, diskSize)
            bindCount(appCount)
            bindTitle(context, name, res)
            // The listener is attached only on a full bind; payload binds keep whatever listener
            // is already set.
            binding.root.onThrottleClick {
                onItemClick()
            }

            // Set only on a full bind, because no payload touches this label.
            binding.labelCount.text = "文件数量"
        }
        fun bindSize(totalApkSize: Long, diskSize: Long){
            binding.textSize.text = totalApkSize.toHumanReadableSize(2)
            // The percent string is captured on every size bind, full or payload, so the progress
            // bar's text follows the current size.
            val percent = "${totalApkSize.asPercentFloat(diskSize)}%"
            binding.progress.setQMUIProgressBarTextGenerator { progressBar, value, maxValue ->
                percent
            }
            binding.progress.progress = totalApkSize.asPercentage(diskSize)
        }
        fun bindCount(appCount: Int){
            binding.textCount.text = appCount.toString()
        }
        /**
         * setCompoundDrawables uses the drawable's current bounds, so they are set to the
         * intrinsic size first; if getDrawable returns null, the left drawable is cleared.
         */
        fun bindTitle(context: Context, name: String, res: Int){
            binding.textTitle.text = name
            // 使用 ContextCompat.getDrawable 获取 Drawable
            val drawableTop = ContextCompat.getDrawable(context, res)

            // 设置 Drawable 的边界（如果需要）
            drawableTop?.setBounds(0, 0, drawableTop.intrinsicWidth, drawableTop.intrinsicHeight)

            // 设置 TextView 的左侧 Drawable
            binding.textTitle.setCompoundDrawables(drawableTop, null, null, null)
        }
    }
}
