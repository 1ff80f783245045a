/*
 * Shows one analysis section as the single row of a RecyclerView: a title, an optional subtitle
 * and description, a detail button and a container of file rows. Each update method stores the new
 * value in a field and calls notifyItemChanged on position 0 with a payload constant. The payload
 * overload of onBindViewHolder then rebinds only the matching part of the holder, and a full bind
 * runs when no payload arrives. ItemProvider inflates and fills each file row, and isAnalysisNew
 * decides whether a row shows a modification time or the file path.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemAnalysisCommonBinding
import com.ralterix.android.esexplorer.databinding.ItemAnalysisSectionBinding
import com.ralterix.android.esexplorer.extensions.dshow
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.formatDateTime
import com.qmuiteam.qmui.kotlin.dip
import java.io.File
import java.util.Date

/**
 * isAnalysisNew is fixed at construction and passed down to every row bind; onDetailClick is
 * invoked from the section's detail button.
 */
class AnalysisBaseAdapter(private val isAnalysisNew:Boolean =false,private val onDetailClick: () -> Unit) :
    RecyclerView.Adapter<AnalysisBaseAdapter.ItemAnalysisSectionViewHolder>() {
    private var title: CharSequence? = null
    private var subtitle: CharSequence? = null
    private var desc: CharSequence? = null
    /**
     * The adapter keeps its own list; updateItems replaces its contents, so later changes to the
     * caller's collection do not reach the rows.
     */
    private val items: MutableList<FileItem> = ArrayList()


    /**
     * These are payload tags for notifyItemChanged; their values only need to differ from one
     * another, because onBindViewHolder matches them with when.
     */
    companion object {
        private const val PayloadTitle = 1
        private const val PayloadSubTitle = 2
        private const val PayloadDesc = 3
        private const val PayloadItems = 4

    }

    fun updateTitle(title: CharSequence?) {
        this.title = title
        notifyItemChanged(0, PayloadTitle)
    }

    fun updateSubtitle(subtitle: CharSequence?) {
        this.subtitle = subtitle
        notifyItemChanged(0, PayloadSubTitle)
    }

    fun updateDesc(desc: CharSequence?) {
        this.desc = desc
        notifyItemChanged(0, AnalysisBaseAdapter.PayloadDesc)
    }

    fun updateItems(items: Collection<FileItem>) {
        this.items.clear()
        this.items.addAll(items)
        // The whole list is one payload, so any change rebuilds every row view instead of updating
        // single files.
        notifyItemChanged(0, PayloadItems)
    }


    /**
     * ItemProvider holds no state, so the adapter creates a new one on each bind.
     */
    class ItemProvider {
        fun createItemBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): ItemAnalysisCommonBinding {
            return ItemAnalysisCommonBinding.inflate(layoutInflater, parent, false)
        }

        fun bind(
            context: Context,
            binding: ItemAnalysisCommonBinding,
            data: FileItem,
            isAnalysisNew: Boolean
        ) {
            // The radius starts at 0, and only media and APK files get the rounded 5dp corners.
            binding.iconFile.setCornerRadius(0)
            if(data.isVideo() || data.isImage()) {
                binding.iconFile.setCornerRadius(context.dip(5))
                // Coil loads a thumbnail from the FileItem itself and shows the type icon from
                // getFileThumbnail when the data is null (fallback) or the load fails (error).
                binding.iconFile.load(data) {
                    fallback(BaseFileItemAdapter.getFileThumbnail(data))
                    error(BaseFileItemAdapter.getFileThumbnail(data))
                }
            }else if(data.isApk()){
                binding.iconFile.setCornerRadius(context.dip(5))
                binding.iconFile.load(data) {
                    fallback(BaseFileItemAdapter.getFileThumbnail(data))
                    error(BaseFileItemAdapter.getFileThumbnail(data))
                }
            } else {
                binding.iconFile.load(BaseFileItemAdapter.getFileThumbnail(data))
            }
            // This check runs after the type-based load, so a directory on disk ends with the
            // folder icon, because the second load on the same view replaces the first request. A
            // path that does not exist is not treated as a directory.
            if(isDirectory(data.path)){
                binding.iconFile.load(R.drawable.icon_file_dir)
            }
            binding.textFileName.text = data.displayName
            binding.textFileSize.text = data.size.toHumanReadableSize()
            // 时间
            val lastModified = data.lastModifiedInSeconds
            // lastModifiedInSeconds is scaled to milliseconds for Date, so 90 becomes 90000; when
            // isAnalysisNew is false, the same text view shows the path instead.
            binding.textDate.text = if (isAnalysisNew){
                formatDateTime(Date(lastModified * 1000))
            }else{
                data.path
            }

        }

        fun isDirectory(path: String): Boolean {
            val file = File(path)
            return file.exists() && file.isDirectory
        }
    }

    class ItemAnalysisSectionViewHolder(private val binding: ItemAnalysisSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The full bind sets every part of the section and registers the detail click handler
         * again each time it runs.
         */
        fun bind(
            title: CharSequence?,
            subtitle: CharSequence?,
            desc: CharSequence?,
            items: List<FileItem>,
            provider: ItemProvider,
            onDetailClick: () -> Unit,
            isAnalysisNew: Boolean
        ) {
            bindTitle(title)
            binSubtitle(subtitle)
            bindDesc(desc)
            bindItems(items, provider,isAnalysisNew)
            binding.btnDetail.onThrottleClick {
                onDetailClick.invoke()
            }

        }

        internal fun bindTitle(title: CharSequence?) {
            binding.title.text = title
        }

        fun binSubtitle(subtitle: CharSequence?) {
            binding.textSubtitle.show(!subtitle.isNullOrEmpty())
            binding.textSubtitle.text = subtitle
        }

        fun bindDesc(desc: CharSequence?) {
            binding.textDesc.show(!desc.isNullOrEmpty())
            binding.textDesc.text = desc
        }

        fun bindItems(items: List<FileItem>, provider: ItemProvider,isAnalysisNew: Boolean) {
            // Rows are never reused: each call clears the container and inflates one new row per
            // item, so an empty list leaves the container empty.
            binding.itemContainer.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)
            items.forEach {
                val itemBinding = provider.createItemBinding(inflater, binding.itemContainer)
                provider.bind(itemView.context, itemBinding, it,isAnalysisNew)
                binding.itemContainer.addView(itemBinding.root)
            }
            // Visibility is recomputed here, so a PayloadItems update that empties or fills the
            // list updates the section's visibility just as a full bind does.
            binding.root.dshow(items.isEmpty())
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAnalysisSectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemAnalysisSectionViewHolder(
            ItemAnalysisSectionBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemAnalysisSectionViewHolder, position: Int) {
        // 默认绑定全量数据
        holder.bind(title, subtitle, desc,items, ItemProvider(), onDetailClick,isAnalysisNew)
    }

    override fun onBindViewHolder(
        holder: ItemAnalysisSectionViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // An empty payload list means a full rebind; the base implementation forwards to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Several queued notifications for position 0 can arrive together, so each payload is
            // applied in turn, and values other than the four constants are ignored.
            for (payload in payloads) {
                when (payload) {
                    PayloadTitle -> {
                        holder.bindTitle(title) // 只更新标题
                    }
                    PayloadSubTitle -> {
                        holder.binSubtitle(subtitle) // 只更新副标题
                    }
                    PayloadDesc -> {
                        holder.bindDesc(desc) // 只更新描述
                    }
                    PayloadItems -> {
                        holder.bindItems(items, ItemProvider(), isAnalysisNew) // 只更新列表
                    }
                }
            }
        }
    }

    /**
     * There is always exactly one row, the whole section, so position 0 is the only target of the
     * update calls.
     */
    override fun getItemCount(): Int {
        return  1
    }
}
