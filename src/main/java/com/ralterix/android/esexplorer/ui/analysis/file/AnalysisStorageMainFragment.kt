/*
 * Builds the internal-storage analysis screen as a single RecyclerView whose rows come from
 * section adapters chained in a ConcatAdapter. initView creates those adapters, wires each
 * section's click to a detail screen and sets their fixed titles and descriptions. collectFlow
 * then feeds the activity-scoped view model's flows into the sections while the view is resumed,
 * one collector per section. The lateinit adapters are only assigned in initView, so collectFlow
 * must run after it.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentBaseBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.analysis.app.FeedAdAdapter
import com.ralterix.android.esexplorer.ui.analysis.duplicate.AnalysisStorageDuplicateAdapter
import com.ralterix.android.esexplorer.ui.explorer.StorageExplorerActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFilesActivity
import com.ralterix.android.esexplorer.ui.main.BaseMainFragment
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AnalysisStorageMainFragment : BaseMainFragment<FragmentBaseBinding>() {

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBaseBinding {
        return FragmentBaseBinding.inflate(inflater, container, false)
    }

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity, such as the
     * duplicate screen swapped in below.
     */
    private val viewModel: AnalysisTypeViewModel by activityViewModel()
    private lateinit var feedAdAdapter: FeedAdAdapter
    private lateinit var adapter: ConcatAdapter
    lateinit var headAdapter: AnalysisStorageHeadAdapter
    lateinit var allFileSectionAdapter: AnalysisBaseAdapter
    lateinit var duplicateAdapter: AnalysisStorageDuplicateAdapter
    lateinit var newFileSectionAdapter: AnalysisBaseAdapter
    lateinit var bigFileSectionAdapter: AnalysisBaseAdapter
    lateinit var emptyFileSectionAdapter: AnalysisBaseAdapter
    override fun initView() {
        super.initView()
        binding.textTitle.text="内部存储分析"
        binding.btnBack.onThrottleClick {
            requireActivity().finish()
        }
        headAdapter = AnalysisStorageHeadAdapter()
        allFileSectionAdapter = AnalysisBaseAdapter {
            val intent=Intent(activity,StorageExplorerActivity::class.java)
            intent.putExtra("readmode",true)
            startActivity(intent)
        }

        feedAdAdapter = FeedAdAdapter(requireActivity())
        // Swaps this fragment out of fragment_container and adds the change to the back stack, so
        // Back returns to this screen. commitAllowingStateLoss does not throw if the state is
        // already saved, but the change can then be lost on restore.
        duplicateAdapter = AnalysisStorageDuplicateAdapter {
            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(
                R.id.fragment_container,
                com.ralterix.android.esexplorer.ui.analysis.duplicate.AnalysisDuplicateFragment()
            )
            fragmentTransaction.setReorderingAllowed(true)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        }
        // Only the new-file section is built with isAnalysisNew = true.
        newFileSectionAdapter = AnalysisBaseAdapter(isAnalysisNew=true,{
            SingleTypeFilesActivity.launch(requireContext(), "新文件", 6, isOnlyDelete = true, analysisIndex = getTagIndex(this.tag.toString()))
        })
        bigFileSectionAdapter = AnalysisBaseAdapter {
            SingleTypeFilesActivity.launch(requireContext(), "大文件", 7, isOnlyDelete = true, analysisIndex = getTagIndex(this.tag.toString()))
        }
        emptyFileSectionAdapter = AnalysisBaseAdapter {
            SingleTypeFilesActivity.launch(requireContext(), "冗余文件", 8, isOnlyDelete = true, analysisIndex = getTagIndex(this.tag.toString()))
        }
        // The order here is the on-screen order from top to bottom. The trailing FeedAdAdapter is
        // a second instance that no field holds.
        adapter = ConcatAdapter(
            headAdapter,
            allFileSectionAdapter,
            feedAdAdapter,
            duplicateAdapter,
            newFileSectionAdapter,
            bigFileSectionAdapter,
            emptyFileSectionAdapter,
            FeedAdAdapter(requireActivity())
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row gets 15dp left, right and bottom margins. Only position 0 also gets a
                // top margin, so gaps between rows stay at one 15dp bottom margin. A view without
                // an adapter position (-1) gets no top margin.
                val position = parent.getChildAdapterPosition(view)

                outRect.left = dip(15)
                outRect.right = dip(15)
                outRect.bottom = dip(15)
                when (position) {
                    0 -> {
                        outRect.top = dip(15)
                    }
                }
            }
        })
        // Titles and descriptions are fixed. Subtitles and items are filled in later by the
        // collectors.
        allFileSectionAdapter.updateTitle("所有文件")
        newFileSectionAdapter.updateTitle("新文件")
        newFileSectionAdapter.updateDesc("最近七天创建的文件")
        bigFileSectionAdapter.updateTitle("大文件")
        bigFileSectionAdapter.updateDesc("大于10MB的文件")
        emptyFileSectionAdapter.updateTitle("冗余文件")
        emptyFileSectionAdapter.updateDesc("手机中的空文件（夹），删除后不会影响设备的正常使用")
        loadInsertAd()
    }

    private fun loadInsertAd() {
        // The load runs only when this flag is set. Both callbacks are empty, so success and
        // failure lead to the same result here.
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(
                requireActivity(),
                object : InsertPangle.Callback {
                    override fun onFail(error: String) {
                    }

                    override fun onSuccess() {
                    }
                })
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors start each time the view resumes and are cancelled when it pauses.
            // Each flow has its own child coroutine, so a slow flow does not hold up the others.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.storageFlow.collectLatest {
                        // A negative count marks the last entry as still holding the total;
                        // reduce it once to what the first five entries don't cover.
                        if (it.storages.last().size.count<0){
                            allFileSectionAdapter.updateSubtitle(it.storages.last().size.size.toHumanReadableSize())
                            it.storages.last().size.size-=it.storages.take(5).sumOf { it.size.size }
                            it.storages.last().size.count=0
                        }

                        headAdapter.updateData(it)
                    }
                }
                launch {
                    viewModel.allFileFlow.collectLatest {
                        // Shows the first three files in the order the flow delivers them.
                        allFileSectionAdapter.updateItems(it.take(3))


                        // The threshold is 10,000,000 bytes. Only three matching files are listed,
                        // but the subtitle sums the sizes of all matching files.
                        bigFileSectionAdapter.updateItems(it.filter { it.size > 10 * 1000 * 1000 }.take(3))
                        bigFileSectionAdapter.updateSubtitle(
                            it.filter { it.size > 10 * 1000 * 1000 }.sumOf { it.size.toLong() }
                                .toHumanReadableSize()
                        )
                    }
                }
                launch {
                    viewModel.emptyFileAndFolderFlow.collectLatest {
                        // Null entries are dropped from the singleton's list, which is read only
                        // when this flow emits. The flow's items are then appended, so the count
                        // covers both sources. Example: 2 singleton items plus 3 emitted gives
                        // "5项".
                        val emptyFiles =
                            FileItemSingleton.getInstance().fileItems.filter { it != null }.toMutableList()
                        emptyFiles.addAll(it)
                        emptyFileSectionAdapter.updateSubtitle("${emptyFiles.size}项")
                        emptyFileSectionAdapter.updateItems(emptyFiles.take(3))


                    }
                }
                launch {
                    viewModel.recentFlow.collectLatest { recentItems ->
                        newFileSectionAdapter.updateSubtitle(recentItems.sumOf { it.size.toLong() }.toHumanReadableSize())
                        newFileSectionAdapter.updateItems(recentItems.take(3))
                    }
                }
                launch {
                    // Each element is a group of files. The first argument counts files across all
                    // groups, so groups of 2 and 3 give 5. The second argument totals their sizes
                    // as Long.
                    viewModel.duplicateFileItemsFlow.collectLatest { duplicateFileItems ->
                        duplicateAdapter.updateData(
                            duplicateFileItems.sumOf { it.size },
                            duplicateFileItems.sumOf { it.sumOf { it.size.toLong() } })

                    }
                }
            }
        }
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun adLoad() {
        super.adLoad()

    }

}
