/*
 * Shows duplicate files as expandable groups, lets the user select, delete and re-sort them, and
 * shows a count and total size line above the list. It shares an activity-scoped
 * AnalysisTypeViewModel: the view model's flows drive the list, the edit-mode bars and the check
 * state, and the buttons and adapter callbacks write back through it. initView must run before
 * collectFlow, because the collectors use the adapter and the bindings it creates. Any change that
 * emits the duplicate list re-applies the current sort and rebuilds the list.
 */
package com.ralterix.android.esexplorer.ui.analysis.duplicate

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentDuplicateFileBinding
import com.ralterix.android.esexplorer.databinding.LayoutAnalysisEditBottomBinding
import com.ralterix.android.esexplorer.databinding.LayoutExplorerEditTopBinding
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.dialog.SortConfirmDialog
import com.ralterix.android.esexplorer.extensions.dshow
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisTypeViewModel
import com.ralterix.android.esexplorer.ui.main.BaseMainFragment
import com.ralterix.android.esexplorer.utils.checkPermisson
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.SpanUtils.makeSpan
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AnalysisDuplicateFragment : BaseMainFragment<FragmentDuplicateFileBinding>() {

    /**
     * Activity-scoped through Koin, so other fragments in the same activity see the same selection
     * and duplicate list.
     */
    private val viewModel: AnalysisTypeViewModel by activityViewModel()
    /**
     * Set in initView; reading it or the two bindings below before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: DuplicateFileExpandAdapter
    lateinit var topBinding: LayoutExplorerEditTopBinding
    lateinit var bottomBinding: LayoutAnalysisEditBottomBinding

    override fun provideBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDuplicateFileBinding {
        return FragmentDuplicateFileBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // Both bars are bound from binding.root, so their views must be inside this fragment's
        // layout.
        topBinding = LayoutExplorerEditTopBinding.bind(binding.root)
        bottomBinding = LayoutAnalysisEditBottomBinding.bind(binding.root)
        adapter = DuplicateFileExpandAdapter(requireContext(), itemCallback)
        topBinding.textEditTitle.text = "重复文件"
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Each row gets 15dp on the left, right and bottom, and only the first row also gets a top
        // margin. This keeps the gap between rows at 15dp instead of 30dp.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                outRect.left = dip(15) // 左边距
                outRect.right = dip(15) // 右边距
                outRect.bottom = dip(15) // 底部间距
                if (pos == 0) outRect.top = dip(15) // 顶部额外间距
            }
        })
        binding.btnBack.onThrottleClick {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        binding.btnEdit.onThrottleClick {
            viewModel.enterSelectMode(true)
        }
        topBinding.btnEditModeClose.onThrottleClick {
            viewModel.exitSelectMode()
        }
        // With nothing selected, deleting only shows a toast and leaves select mode, so the
        // confirm dialog never opens on an empty selection.
        bottomBinding.btnDelete.onThrottleClick {
            if (viewModel.selectedItemCount() <= 0) {
                toast("请选择需要操作的文件！")
                viewModel.exitSelectMode()
            } else {
                showDeleteConfirm()
            }
        }
        bottomBinding.btnSort.onThrottleClick {
            showSortDialog()
        }
        loadInsertAd()
    }


    /**
     * The interstitial ad load runs only when Values.isAddPangle is set, and its success and
     * failure callbacks ignore the result.
     */
    private fun loadInsertAd() {
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(requireActivity(), object : InsertPangle.Callback {
                override fun onFail(error: String) {}

                override fun onSuccess() {}

            })
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        // Flows are collected only once storage permission is held. Without it the list stays
        // empty. BaseMainFragment calls this once, after requirePermisson.
        if (!checkPermisson(requireContext())) return
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops.
            // The three child launches run side by side.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each list is filtered with isListOfNeed, which feeds both the summary text
                    // and the rows, and is then sorted in descending order by size or by date.
                    // Then it is turned into expandable rows. collectLatest drops a rebuild still
                    // in progress when a newer list arrives.
                    viewModel.duplicateFileItemsFlow.collectLatest { list ->
                        updateText(list.filter { isListOfNeed(it) })
                        val fileItemViews = viewModel.getFileItemViewListList(list.filter {
                            isListOfNeed(it)
                        })
                        if (isSortBySize) {
                            adapter.submitList(viewModel.getDuplicateExpandList(fileItemViews.sortedByDescending { it.size }))
                        } else {
                            adapter.submitList(viewModel.getDuplicateExpandList(fileItemViews.sortedByDescending { it.date }))
                        }
                    }
                }
                launch {
                    // After the adapter switches mode, notifyDataSetChanged rebinds every visible
                    // row, so each row redraws with the new mode.
                    viewModel.editModeUiVisibleState.collectLatest { visible ->
                        if (visible) {
                            adapter.enterEditMode()
                        } else {
                            adapter.exitEditMode()
                        }
                        binding.btnEdit.dshow(visible)
                        bottomBinding.editActionBarBottom.show(visible)
                        topBinding.editActionBarTop.show(visible)
                        adapter.notifyDataSetChanged()
                    }
                }
                launch {
                    // Keeps parent rows in step with their children. First, any selected parent
                    // with at least one unselected child is removed. Then any parent whose
                    // children are all selected is added. Example: group P with A and B all
                    // selected; unchecking B leaves {P, A}, and P is dropped. Because none{} is
                    // true on an empty list, a parent with no children counts as fully selected.
                    viewModel.selectedItemsFlow.collectLatest {
                        adapter.updateEditMode(it)
                        it.filter { selected -> selected.isParent }.forEach { item ->
                            //判断组内是否全选
                            val isAllSelected = item.child.none { child -> it.contains(child).not() }
                            if (isAllSelected.not()) {
                                viewModel.removeItem(item)
                            }
                        }
                        //更新父级
                        adapter.currentList.filter { current -> current.isParent }.forEach { item ->
                            //判断组内是否全选
                            val isAllSelected = item.child.none { ite -> it.contains(ite).not() }
                            if (isAllSelected && it.contains(item).not()) {
                                viewModel.selectItem(item)
                            }
                        }
                    }
                }
            }
        }
    }

    private val itemCallback = object : DuplicateFileExpandAdapter.FileItemAdapterCallback {
        // foldedState being true is read as the group being open, so a click closes it; otherwise
        // the click opens it.
        override fun onExPandClicked(data: FileItemView, position: Int) {
            val isOpen = data.foldedState
            if (isOpen) {
                adapter.closeState(data, position)
            } else {
                adapter.openState(data, position)
            }
        }

        override fun onItemClicked(data: FileItemView) {

        }

        // When a parent is checked, its children are selected before the parent itself. If the
        // parent went in first, the sync in collectFlow could see it with unselected children and
        // remove it. When a parent is unchecked, the parent is removed first and then each child.
        override fun onItemCheckedChange(data: FileItemView, isChecked: Boolean) {
            if (isChecked) {
                if (data.isParent) {
                    data.child.forEach {
                        viewModel.selectItem(it)
                    }
                    viewModel.selectItem(data)
                } else {
                    viewModel.selectItem(data)
                }
            } else {
                if (data.isParent) {
                    viewModel.removeItem(data)
                    data.child.forEach {
                        viewModel.removeItem(it)
                    }
                } else {
                    viewModel.removeItem(data)
                }
            }
        }
    }

    /**
     * When the user confirms, deleteSelectedItem runs with two callbacks: the first shows a toast
     * for the success flag, and the second reloads so the list reflects the deletion.
     */
    private fun showDeleteConfirm() {
        MessageConfirmDialog(requireContext()) {
            viewModel.deleteSelectedItem(requireContext(), {
                if (it) {
                    toast("删除成功")
                } else {
                    toast("删除失败")
                }
            }, {
                viewModel.reload()
            })
        }.setDialogTitle("是否删除此文件").show()
    }
    /**
     * true sorts groups by size, false by date, both in descending order. It is read only when the
     * duplicate list flow emits, which is why a change here is followed by a reload.
     */
    var isSortBySize = true
    private fun showSortDialog() { //排序
        // Select mode is left before the order changes, so no selection carries over into the
        // rebuilt list.
        viewModel.exitSelectMode()
        SortConfirmDialog(requireContext()) {
            isSortBySize = it
            viewModel.reload()
        }.setChecked(isSortBySize).show()
    }

    /**
     * The count is the number of files across all groups, and the size sums every copy. Example:
     * groups of 2 and 3 files give a count of 5.
     */
    fun updateText(lists: List<List<FileItem>>) {
        binding.textTip.text = SpannedString(SpannableStringBuilder().apply {
            append(
                makeSpan("文件数量: ",
                    ForegroundColorSpan(
                        requireContext().getColor(R.color.contentColor)
                    )
                )
            )
            append(
                makeSpan(lists.sumOf { it.size }.toString(),
                    ForegroundColorSpan(
                        requireContext().getColor(R.color.black)
                    )
                )
            )
            append(
                makeSpan("    文件大小: ",
                    ForegroundColorSpan(
                        requireContext().getColor(R.color.contentColor)
                    )
                )
            )
            // The total in bytes is summed over each file in every group and then formatted with
            // toHumanReadableSize.
            append(
                makeSpan(lists.sumOf { it.sumOf { ite -> ite.size } }.toHumanReadableSize(),
                    ForegroundColorSpan(
                        requireContext().getColor(R.color.black)
                    )
                )
            )
        })
    }
}
