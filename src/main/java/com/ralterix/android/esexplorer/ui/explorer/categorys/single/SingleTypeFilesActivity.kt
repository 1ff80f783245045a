/*
 * Shows the files of one category in a list whose rows can be selected and deleted through the
 * edit mode inherited from BaseExplorerEditableActivity. In normal mode the list comes straight
 * from SingleTypeFileViewModel.filesFlow, which is built from the fileType extra. When
 * isOnlyDelete is set, the list instead comes from an AnalysisTypeViewModel flow chosen by
 * analysisType and is narrowed by getTagList using analysisIndex. Intent extras are read in
 * initView, while collectFlow, started from onCreate, reads the resulting fields only once the
 * activity reaches STARTED.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.extensions.visible
import com.ralterix.android.esexplorer.databinding.ActivityEditableRecyclerViewBinding
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisTypeViewModel
import com.ralterix.android.esexplorer.ui.analysis.file.FileItemSingleton
import com.ralterix.android.esexplorer.ui.explorer.BaseExplorerEditableActivity
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.SpanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SingleTypeFilesActivity : BaseExplorerEditableActivity<ActivityEditableRecyclerViewBinding>() {

    /**
     * The view model is built with the fileType extra as its parameter, or -1 if the extra is
     * absent.
     */
    private val viewModel by viewModel<SingleTypeFileViewModel> { parametersOf(getIntent().getIntExtra(ExtraFileType, -1)) }
    private val analysisViewModel by viewModel<AnalysisTypeViewModel>()
    lateinit var adapter : SingleFileItemAdapter
    /**
     * Holds the fileType extra, not the "analysisType" extra. The default of 6 equals FileTypeNew
     * and is overwritten in initView.
     */
    var analysisType = 6
    /**
     * Filled from the "analysisType" extra and used only by getTagList to choose a filter; 1 or
     * any value outside 2–8 leaves the list unfiltered.
     */
    private var analysisIndex = 1

    companion object {
        /**
         * 启动Activity
         * @param context 上下文
         * @param title 关联标题
         * @param fileType 关联文件类型
         * @param isOnlyDelete 指定Activity用于仅查看和删除分析的文件夹
         * */
        fun launch(context: Context, title: String, fileType: Int, needAd: Boolean = true, isOnlyDelete: Boolean = false, analysisIndex: Int = 1) {
            // analysisIndex is stored under the key "analysisType", which initView reads back into
            // the analysisIndex field.
            val intent = Intent(context, SingleTypeFilesActivity::class.java)
            intent.putExtra(ExtraTitle, title)
            intent.putExtra(ExtraFileType, fileType)
            intent.putExtra(AdType, needAd)
            intent.putExtra("isOnlyDelete", isOnlyDelete)
            intent.putExtra("analysisType", analysisIndex)
            context.startActivity(intent)
        }

        const val ExtraTitle = "title"
        const val ExtraFileType = "fileType"
        const val AdType = "needAd"
        /**
         * These values travel as the fileType extra; in delete-only mode FileTypeAll, FileTypeNew,
         * FileTypeBig and FileTypeEmpty each pick a different source flow in collectFlow.
         */
        const val FileTypeAll = 9
        const val FileTypeApk = 1
        const val FileTypeZip = 2
        const val FileTypeAudio = 3
        const val FileTypeDownload = 4 // 文件类型：下载
        const val FileTypeOther = 5
        const val FileTypeNew = 6
        const val FileTypeBig = 7
        const val FileTypeEmpty = 8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectFlow()
    }

    override fun initView() {
        binding.textTitle.text = intent.getStringExtra(ExtraTitle)
        topBinding.textEditTitle.text = intent.getStringExtra(ExtraTitle)
        // Must be set before the STARTED state, because collectFlow decides on it which flows to
        // collect.
        isOnlyDelete = intent.getBooleanExtra("isOnlyDelete", false)
        analysisType = intent.getIntExtra(ExtraFileType, FileTypeNew)
        analysisIndex = intent.getIntExtra("analysisType", 1)
        binding.btnBack.onThrottleClick { finish() }
        binding.btnEdit.onThrottleClick {
            editViewModel.enterSelectMode(true)
        }
        // The adapter must exist before any collector submits a list and before onEditModeChange
        // or onItemSelected touch it.
        adapter = SingleFileItemAdapter(fileItemAdapterCallback, analysisType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The click handler sees the state after the toggle: a checked box selects every entry in
        // adapter.currentList, and an unchecked one clears the selection.
        bottomBinding.checkbox.onThrottleClick {
            if (bottomBinding.checkbox.isChecked) {
                editViewModel.selectAll(adapter.currentList)
            } else {
                editViewModel.selectNotAll()
            }
        }
        // Only these three types get tip text; for FileTypeAll the tip is hidden again in
        // collectFlow.
        if (isOnlyDelete) {
            binding.textTip.visible()
            if (analysisType == FileTypeNew) {
                binding.textTip.text = buildSpannedString {
                    append("最近")
                    append(SpanUtils.makeSpan("七天", ForegroundColorSpan(ContextCompat.getColor(this@SingleTypeFilesActivity, R.color.primaryBlue)), AbsoluteSizeSpan(14, true)))
                    append("创建的文件")
                }

            }
            if (analysisType == FileTypeBig) {
                binding.textTip.text = buildSpannedString {
                    append("大于")
                    append(SpanUtils.makeSpan("10MB", ForegroundColorSpan(ContextCompat.getColor(this@SingleTypeFilesActivity, R.color.primaryBlue)), AbsoluteSizeSpan(14, true)))
                    append("的文件")
                }
            }
            if (analysisType == FileTypeEmpty) {
                binding.textTip.text = "手机中的空文件（夹），删除后不会影响设备的正常使用"
            }
        }
        // The ad loads unless needAd was passed as false, and a missing extra counts as true.
        if (intent.getBooleanExtra(AdType, true)) {
            loadInsertAd()
        }
    }

    fun loadInsertAd() {
        // Loads only when Values.isAddPangle is true; both callbacks are empty, so success or
        // failure changes nothing here.
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(this, object : InsertPangle.Callback {
                override fun onSuccess() {
                }

                override fun onFail(error: String) {
                }
            })
        }
    }

    override fun createContentBinding(): ActivityEditableRecyclerViewBinding {
        return ActivityEditableRecyclerViewBinding.inflate(layoutInflater)
    }

    override fun onEditModeChange(editMode: Boolean) {
        if (editMode) adapter.enterEditMode()
        else adapter.exitEditMode()
        binding.btnEdit.show(!editMode)
        // Rebinds every row so each one reflects the new mode.
        adapter.notifyDataSetChanged()
    }

    /**
     * Keeps the select-all box in step with the selection. For example, with 5 rows and 5 selected
     * it becomes checked; deselecting one gives 4 != 5, so it is unchecked. An empty list never
     * checks it.
     */
    override fun onItemSelected(selectedItems: Set<FileItem>) {
        // 全选
        val selectedCount = selectedItems.size
        val totalCount = adapter.itemCount
        if (selectedCount == totalCount && selectedItems.isNotEmpty()) {
            bottomBinding.checkbox.setChecked(true)
        }
        if (bottomBinding.checkbox.isChecked && selectedItems.size != adapter.itemCount) {
            bottomBinding.checkbox.setChecked(false)
        }
        adapter.updateEditMode(selectedItems)
    }

    /**
     * Directories are ignored. Images open the preview with the full image list, and fetching that
     * list is suspending, so it runs in lifecycleScope.
     */
    override fun onFileItemClicked(fileItem: FileItem) {
        if (fileItem.isDirectory) {
            return
        }
        if (fileItem.isImage()) {
            lifecycleScope.launch {
                val images = viewModel.getImageFiles()
                ImagePreviewActivity.launch(this@SingleTypeFilesActivity, images, fileItem)
            }
        } else if (fileItem.isVideo()) {
            VideoPreViewActivity.launch(this, fileItem.displayName, fileItem.path)
        } else {
            // The lambda runs when viewFile cannot open the item, and shows a toast.
            fileItem.viewFile(this) {
                toast("无法打开该文件类型")
            }
        }
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // The collectors below start each time the activity reaches STARTED and are cancelled
            // when it drops below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (isOnlyDelete) {
                    binding.textTip.visible()
                    // FileTypeAll shows no tip, so it undoes the visible() call just above.
                    if(analysisType ==  FileTypeAll){
                        binding.textTip.gone()
                        launch {
                            // collectLatest cancels the handling of an earlier emission once a
                            // newer one arrives.
                            analysisViewModel.allFileFlow.collectLatest {
                                val newList = getTagList(it)
                                binding.emptyView.root.show(newList.isEmpty())
                                adapter.submitList(newList.map { FileItemUiData.ContentItem(it) })
                            }
                        }
                    }
                    if (analysisType == FileTypeNew) {
                        launch {
                            analysisViewModel.recentFlow.collectLatest {
                                val newList = getTagList(it)
                                binding.emptyView.root.show(newList.isEmpty())
                                adapter.submitList(newList.map { FileItemUiData.ContentItem(it) })
                            }
                        }
                    }
                    if (analysisType == FileTypeBig) {
                        launch {
                            analysisViewModel.allFileFlow.collectLatest {
                                // 过滤出大于10MB的文件
                                val bigFiles = getTagList(it).filter { it.size > 10 * 1000 * 1000 }
                                binding.emptyView.root.show(bigFiles.isEmpty())
                                adapter.submitList(bigFiles.map { FileItemUiData.ContentItem(it) })
                            }
                        }
                    }
                    if (analysisType == FileTypeEmpty) {
                        launch {
                            analysisViewModel.emptyFileAndFolderFlow.collectLatest { emptyFolders ->
                                val copyFileItems = FileItemSingleton.getInstance().fileItems.filterNotNull().toMutableList()
                                copyFileItems.addAll(emptyFolders)
                                // getTagList runs twice on the same list: once to decide on the
                                // empty view and once to build the adapter data.
                                binding.emptyView.root.show(getTagList(copyFileItems).isEmpty())
                                adapter.submitList(getTagList(copyFileItems).map { FileItemUiData.ContentItem(it) })

                            }
                        }
                    }
                } else {
                    // Normal mode submits the flow's items as they are, with no getTagList
                    // filtering.
                    launch {
                        viewModel.filesFlow.collectLatest {
                            binding.emptyView.root.show(it.isEmpty())
                            adapter.submitList(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Used only for FileTypeEmpty after a deletion. It removes the deleted directories from the
     * singleton so the merged list no longer shows them.
     */
    fun refresh(l: List<com.ralterix.android.filemanager.model.FileItem>) {
        if (analysisType == FileTypeEmpty) {
            // 先把这里的数据冲单例中移除
            l.forEach {
                // Only directories are removed from the singleton; deleted files are not.
                if (it.isDirectory) {
                    FileItemSingleton.getInstance().deleteFileItemByPath(it.path)
                }
            }
            // Starts another collector in lifecycleScope that is not tied to STARTED and stays
            // active until that scope ends.
            lifecycleScope.launch {
                analysisViewModel.emptyFileAndFolderFlow.collectLatest { emptyFolders ->
                    val copyFileItems = FileItemSingleton.getInstance().fileItems.filterNotNull().toMutableList()
                    copyFileItems.addAll(emptyFolders) // 添加实时刷新的
                    binding.emptyView.root.show(getTagList(copyFileItems).isEmpty())
                    adapter.submitList(getTagList(copyFileItems).map { FileItemUiData.ContentItem(it) })
                }
            }
        }
    }

    /**
     * The variant without a list refreshes only the category view model.
     */
    override fun refreshContent() {
        viewModel.refresh()
    }

    /**
     * In delete-only mode it also reloads the analysis data and updates the empty-item singleton
     * before the category view model is refreshed.
     */
    override fun refreshContent(list: List<com.ralterix.android.filemanager.model.FileItem>) {
        if (isOnlyDelete) {
            analysisViewModel.reload()
            refresh(list)
        }
        viewModel.refresh()
    }

    // 根据类型筛选
    private fun getTagList(list: List<com.ralterix.android.filemanager.model.FileItem>): List<com.ralterix.android.filemanager.model.FileItem> {
        // An empty input returns early, whatever analysisIndex is.
        if (list.isEmpty()) return emptyList()
        // 2 keeps images, 3 videos, 4 audio, 5 documents and 8 zip files. 6 and 7 keep items whose
        // path contains "WeiXin" or "Tencent" (case-sensitive), so with 6 ".../WeiXin/a.jpg" is
        // kept and a blank path is always dropped.
        return when(analysisIndex) {
            2 -> list.filter { it.isImage() }
            3 -> list.filter { it.isVideo() }
            4 -> list.filter { it.isAudio() }
            5 -> list.filter { it.isDocument() }
            6 -> list.filter { if (it.path.isBlank()) false else it.path.contains("WeiXin")}
            7 -> list.filter { if (it.path.isBlank()) false else it.path.contains("Tencent")}
            8 -> list.filter { it.isZip() }
            else -> list
        }
    }
}
