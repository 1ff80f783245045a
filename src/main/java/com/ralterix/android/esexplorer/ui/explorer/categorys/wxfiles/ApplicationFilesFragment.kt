/*
 * Shows one category of files as a grid page inside ApplicationFilesActivity, with the category
 * picked by the loadType argument. The file lists and image list come from an activity-scoped
 * ApplicationFilesViewModel, and edit mode and selection come from an activity-scoped
 * EditModeViewModel, so sibling pages share both. While the page is resumed, it feeds the file
 * flow into a FileItemAdapter, mirrors edit mode into the adapter, answers select-all with its own
 * list and keeps the check-box state in step with the selection. Clicks open a preview or a
 * viewer, while long clicks and check changes feed the shared selection.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.ralterix.android.esexplorer.databinding.FragmentRecyclerViewBinding
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemDecoration
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import splitties.fragmentargs.arg

/**
 * 微信文件夹的子界面，根据不同的类型展示时间，类型作为参数传递过来
 * 由于内部文件夹没有层级关系，这里使用网格展示
 */
class ApplicationFilesFragment : Fragment(), BaseFileItemAdapter.FileItemAdapterCallback {

    /**
     * Taken from the host in onAttach and handed to the adapter in initView; it is set only when
     * the host is an ApplicationFilesActivity, so initView relies on that host.
     */
    private lateinit var fileItemAdapterCallback: BaseFileItemAdapter.FileItemAdapterCallback

    /**
     * Assigned in onCreateView and then read by initView and by every collector, all of which run
     * after it.
     */
    private lateinit var binding: FragmentRecyclerViewBinding

    // 加载类型通过参数传递过来
    private var loadType by arg<Int>()

    companion object {
        // Column count shared by the span lookup and FileItemDecoration, so both work from the
        // same grid width.
        private const val SpanCount = 4

        // Creates the page this way so that loadType is written through the arg delegate before
        // the fragment is attached.
        fun createFragment(loadType: Int): ApplicationFilesFragment {
            return ApplicationFilesFragment().apply {
                this.loadType = loadType
            }
        }
    }

    // 注意，viewModel这里采用Activity的生命周期进行创建
    private val viewModel by activityViewModel<ApplicationFilesViewModel>()
    /**
     * Being activity-scoped, its edit mode, select-all and selected items are the same objects for
     * every page of the activity.
     */
    private val editViewModel by activityViewModel<EditModeViewModel>()

    private lateinit var adapter: FileItemAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading the callback here, before onCreateView, makes it available when initView builds
        // the adapter.
        if (context is ApplicationFilesActivity) {
            fileItemAdapterCallback = context.fileItemAdapterCallback
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 视图创建完毕之后进行recyclerView的配置
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run first because every collector started by collectFlow uses the adapter
        // that initView creates.
        initView()
        collectFlow()

    }


    private fun initView() {
        /**
         * 初始化recyclerView
         */
        adapter = FileItemAdapter(fileItemAdapterCallback)
        binding.recyclerView.adapter = adapter
        val glm = GridLayoutManager(requireContext(), SpanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 类型为11的item占一格，其余类型占据整行
                    return when (adapter.getItemViewType(position)) {
                        // Each type-11 item takes one of the 4 columns, so 10 such items fill rows
                        // of 4, 4 and 2.
                        11 -> {
                            1
                        }

                        else -> {
                            SpanCount
                        }
                    }
                }
            }.apply {
                // Caching span indexes spares the lookup from recounting spans from the start of
                // the list on each layout pass.
                isSpanIndexCacheEnabled = true
                isSpanGroupIndexCacheEnabled = true
            }
        }
        binding.recyclerView.layoutManager = glm
        binding.recyclerView.addItemDecoration(FileItemDecoration(requireContext(), SpanCount, adapter))
    }

    /**
     * 收集在ViewModel中的流
     */
    private fun collectFlow() {

        // 请注意，这里套了一层repeatOnLifecycle(RESUMED)

        viewLifecycleOwner.lifecycleScope.launch {
            // Only the page on screen is RESUMED, so only it answers select-all; pages kept alive
            // off screen would otherwise each select their own list and the last one would win.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // collectLatest drops the handling of an older list as soon as a newer one arrives
                // for this loadType.
                launch {
                    // 从ViewModel中获取Flow
                    viewModel.getFilesFlow(loadType).collectLatest { listFiles ->
                        // 这里保存当前类型的文件数量到ViewModel中去
                        if (loadType == 0) {
                            // Only the type-0 page reports its list, so the stored count follows
                            // that list alone.
                            viewModel.updateApplicationCount(listFiles)
                        }
                        // 在这里加载列表
                        binding.emptyView.root.show(listFiles.isEmpty())
                        adapter.submitList(listFiles)
                    }
                }


                launch {
                    //收集编辑模式
                    editViewModel.editModeUiVisibleState.collectLatest {
                        if (it) {
                            adapter.enterEditMode()
                        } else {
                            adapter.exitEditMode()
                        }
                        // Entering or leaving edit mode changes every visible row, so the whole
                        // list is rebound instead of single items.
                        adapter.notifyDataSetChanged()
                    }
                }

                launch {
                    //收集全选
                    editViewModel.selectAllState.collectLatest { isSelectAll ->
                        if (isSelectAll) {
                            // Passes this page's entire current list, including items that are not
                            // ContentItem, to the shared selection.
                            editViewModel.selectAll(adapter.currentList)
                        } else {
                            editViewModel.selectNotAll()
                        }
                    }
                }
                launch {
                    //收集已选的item
                    editViewModel.selectedItemsFlow.collectLatest { items ->
                        adapter.updateEditMode(items)
                        // Only ContentItem entries count, so other row types do not affect the
                        // all-selected test.
                        val currentFileItemList =
                            adapter.currentList.filterIsInstance<FileItemUiData.ContentItem>()
                        // With 3 content items, selecting the third gives 3 == 3 and turns the
                        // check box on; the isNotEmpty test stops an empty page with nothing
                        // selected from counting as all selected.
                        if (items.size == currentFileItemList.size && items.isNotEmpty()) {
                            editViewModel.changeCheckBoxState(true)
                        }
                        // Deselecting one item then gives 2 != 3, which turns the check box off;
                        // it is only changed while it is on.
                        if (editViewModel.checkBoxStateFlow.value && items.size != currentFileItemList.size) {
                            editViewModel.changeCheckBoxState(false)
                        }
                    }
                }

            }
        }
    }

    /**
     * 在这里添加item的点击事件
     */
    override fun onItemClicked(data: FileItemUiData) {
        // Only ContentItem rows react, and directories are ignored because this page does not
        // navigate into them.
        if (data is FileItemUiData.ContentItem) {
            val fileItem = data.item
            if (fileItem.isDirectory) {
                return
            }
            // Images open the preview with the view model's imageList together with the clicked
            // file.
            if (fileItem.isImage()) {
                ImagePreviewActivity.launch(
                    requireContext(),
                    viewModel.imageList,
                    fileItem
                )
            } else if (fileItem.isVideo()) {
                VideoPreViewActivity.launch(
                    requireContext(), fileItem.displayName, fileItem.path
                )
            } else {
                // Any other file type goes to viewFile, whose lambda is the failure path and shows
                // a toast.
                fileItem.viewFile(requireContext()) {
                    toast("无法打开该文件类型")
                }
            }
        }
    }

    /**
     * item的长按事件
     */
    override fun onItemLongClicked(data: FileItemUiData) {
        // A long press adds the item to the shared selection, and the selectedItemsFlow collector
        // then updates the adapter and the check box.
        if (data is FileItemUiData.ContentItem) {
            editViewModel.selectItem(data.item)
        }
    }


    /**
     * item的选中菜单变化
     */
    override fun onItemCheckedChange(data: FileItemUiData, checked: Boolean) {
        if (data is FileItemUiData.ContentItem) {
            val fileItem = data.item
            // Check changes also go through the shared selection, so the adapter's marks are
            // redrawn from selectedItemsFlow rather than here.
            if (checked) {
                editViewModel.selectItem(fileItem)
            } else{
                editViewModel.removeItem(fileItem)
            }
        }
    }

}
