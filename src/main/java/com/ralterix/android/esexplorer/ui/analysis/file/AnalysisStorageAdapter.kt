/*
 * Shows storage-analysis items in a RecyclerView using one of two row layouts, picked for the
 * whole list by the constructor flag. The DiffUtil callback matches rows by id and compares them
 * by data-class equality. When only the file count changed, it emits a payload, so the partial
 * bind path refreshes the numbers instead of rebinding the row. Each holder's bind sets the fixed
 * fields and then calls updateCount, so full and partial binds fill the numbers the same way.
 * Category rows also draw a percentage bar against total and forward clicks to the callback.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemAnalysisCategoryBinding
import com.ralterix.android.esexplorer.databinding.ItemAnalysisStorageBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileSize

/**
 * isAnalysisStorage picks the row layout for every position, so one adapter never mixes the two
 * kinds. onCategoryItemClick is passed to every bind, but only category rows attach it.
 */
class AnalysisStorageAdapter(
    private val isAnalysisStorage: Boolean,
    private val onCategoryItemClick: (AnalysisStorageAdapter.AnalysisStorageItem) -> Unit,
) : ListAdapter<AnalysisStorageAdapter.AnalysisStorageItem, AnalysisStorageAdapter.AnalysisViewHolder>(diffCallback) {

    companion object {
        /**
         * Payload marking a change of the item count
         */
        private const val PayloadCount = 1
        /**
         * DiffUtil calls getChangePayload only for pairs with the same id whose contents differ.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<AnalysisStorageItem>() {

            override fun areItemsTheSame(
                oldItem: AnalysisStorageItem,
                newItem: AnalysisStorageItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: AnalysisStorageItem,
                newItem: AnalysisStorageItem
            ): Boolean {
                return oldItem == newItem
            }

            // Returns a payload only when count differs. If only the byte size or another field
            // changed, it returns null, which makes RecyclerView run a full bind.
            override fun getChangePayload(
                oldItem: AnalysisStorageItem,
                newItem: AnalysisStorageItem
            ): Any? {
                if (oldItem.size.count != newItem.size.count) {
                    return PayloadCount
                }
                return null
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AnalysisViewHolder {
        // viewType is ignored because the layout depends only on the flag.
        return if (isAnalysisStorage) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemAnalysisStorageBinding.inflate(inflater, parent, false)
            AnalysisStorageItemViewHolder(binding)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemAnalysisCategoryBinding.inflate(inflater, parent, false)
            AnalysisCategoryItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: AnalysisViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onCategoryItemClick)
    }

    /**
     * With no payloads this is a normal full bind. Each queued payload is handled in turn, so two
     * coalesced PayloadCount entries run updateCount twice with the same current item.
     */
    override fun onBindViewHolder(holder: AnalysisViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it) {
                    PayloadCount -> {
                        val item = getItem(position)
                        holder.updateCount(item)
                    }
                    else -> {
                        // The base three-argument overload falls back to the two-argument bind, so
                        // an unknown payload rebinds the whole row.
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }

        }


    }


    /**
     * Both holders define updateCount, so the payload path never needs to know which layout is in
     * use.
     */
    abstract class AnalysisViewHolder(binding: ViewBinding): RecyclerView.ViewHolder(
        binding.root
    ) {
        abstract fun bind(item: AnalysisStorageItem, onCategoryItemClick: (AnalysisStorageItem) -> Unit)
        abstract fun updateCount(item: AnalysisStorageItem)
    }

    /**
     * Storage rows register no click listener, so onCategoryItemClick is unused here.
     */
    class AnalysisStorageItemViewHolder(private val binding: ItemAnalysisStorageBinding): AnalysisViewHolder(binding) {
        override fun bind(
            item: AnalysisStorageItem,
            onCategoryItemClick: (AnalysisStorageItem) -> Unit
        ) {
            binding.view.setColor(item.color)
            binding.title.text = item.displayName
            updateCount(item)
        }

        override fun updateCount(item: AnalysisStorageItem) {
            binding.size.text = item.size.size.toHumanReadableSize()
        }
    }

    class AnalysisCategoryItemViewHolder(private val binding: ItemAnalysisCategoryBinding): AnalysisViewHolder(binding) {
        override fun bind(
            item: AnalysisStorageItem,
            onCategoryItemClick: (AnalysisStorageItem) -> Unit
        ) {
            binding.icon.load(item.iconRes)
            binding.title.text = item.displayName2
            updateCount(item)
            // The listener is set again on every full bind, so a recycled row captures the item it
            // currently shows.
            binding.root.onThrottleClick {
                onCategoryItemClick(item)
            }
        }

        override fun updateCount(item: AnalysisStorageItem) {
            binding.count.text = "${item.size.count}个|${item.size.size.toHumanReadableSize()}"
            // A negative count is shown as 0 and the bar label as 0.00%. If total is positive, the
            // label set further down replaces this one.
            if (item.size.count < 0) {
                binding.progressBar.setQMUIProgressBarTextGenerator { progressBar, value, maxValue ->
                    return@setQMUIProgressBarTextGenerator "0.00%"
                }
                binding.count.text = "0个|${item.size.size.toHumanReadableSize()}"
            }

            // The bar gets a whole percent from integer division. For example, size 1 and total 3
            // give 100 / 3 = 33, while the label shows 33.33%. A total of 0 or less gives 0 and
            // avoids dividing by zero.
            val percent = (if (item.total > 0) {
                ((item.size.size * 100) / item.total)
            } else {
                0L
            })
            binding.progressBar.progress = percent.toInt()
            if(item.total > 0) {
                val percentString =  String.format("%.2f", (item.size.size * 100).toDouble() / item.total)+"%"
                binding.progressBar.setQMUIProgressBarTextGenerator { progressBar, value, maxValue ->
                    return@setQMUIProgressBarTextGenerator percentString
                }
            }
        }
    }

    /**
     * id is the DiffUtil identity, and equality over all fields decides content changes. size is a
     * var, so changing it on an item that is also in the current list leaves old and new equal,
     * and no update is dispatched.
     */
    data class AnalysisStorageItem(
        @IdRes val id: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val color: Int,
        val displayName: String,
        val displayName2: String,
        var size:FileSize = FileSize(0, 0L),
        val total: Long = 0,
    ) {
        companion object {
            /**
             * These presets have the default size FileSize(0, 0L) and total 0, so a category row
             * built from them shows a zero bar until copies with real values are submitted.
             */
            val item1 = AnalysisStorageItem(R.id.analysis_type1, R.drawable.ic_picture_small, R.color.analysisColor5, "图片：", "图片")
            val item2 = AnalysisStorageItem(R.id.analysis_type2, R.drawable.ic_video_small, R.color.analysisColor4, "音频：", "视频")
            val item3 = AnalysisStorageItem(R.id.analysis_type3, R.drawable.ic_audio_small, R.color.analysisColor3, "文档：", "音频")
            val item4 = AnalysisStorageItem(R.id.analysis_type4, R.drawable.ic_document_small, R.color.primaryBlue, "安装包：", "文档")
            val item5 = AnalysisStorageItem(R.id.analysis_type5, R.drawable.ic_wechat_small, R.color.analysisColor2, "视频：", "微信文件")
            val item6 = AnalysisStorageItem(R.id.analysis_type6, R.drawable.ic_qq_small, R.color.analysisColor1, "其他：", "QQ文件")
        }
    }

    data class AnalysisStorage(
        val storages: List<AnalysisStorageItem>
    ) {
        companion object {
            /**
             * Keeps the six presets in a fixed order, which is the order the list shows them in
             * when submitted as is.
             */
            val origin = AnalysisStorage(
                listOf(
                    AnalysisStorageItem.item1,
                    AnalysisStorageItem.item2,
                    AnalysisStorageItem.item3,
                    AnalysisStorageItem.item4,
                    AnalysisStorageItem.item5,
                    AnalysisStorageItem.item6
                )
            )
        }
    }

}
