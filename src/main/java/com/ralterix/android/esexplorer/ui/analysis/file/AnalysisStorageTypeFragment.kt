/*
 * Shows the storage analysis for one file category, chosen by the fragment's tag, as a single
 * RecyclerView list. The list is built from a ConcatAdapter holding a summary header, cards for
 * all, duplicate, new and empty files, and two feed ad slots. initView must run first: it creates
 * every adapter, sets the static titles and seeds the duplicate card from the activity-scoped view
 * model. collectFlow then keeps the cards current by collecting four view model flows while the
 * view is resumed. Each emission is narrowed to the tag's category before it updates counts, sizes
 * and three-item previews.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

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
import com.ralterix.android.esexplorer.ui.analysis.duplicate.AnalysisDuplicateFragment
import com.ralterix.android.esexplorer.ui.analysis.duplicate.AnalysisStorageDuplicateAdapter
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFilesActivity
import com.ralterix.android.esexplorer.ui.main.BaseMainFragment
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AnalysisStorageTypeFragment : BaseMainFragment<FragmentBaseBinding>() {

    override fun provideBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBaseBinding {
        return FragmentBaseBinding.inflate(inflater,container,false)
    }

    // ConcatAdapter
    private lateinit var adapter: ConcatAdapter

    // 单个 Adapter 用于显示统计信息
    lateinit var typeSummaryAdapter:FileAnalysisSummaryAdapter

    // 单个 Adapter 用于显示文件类型的基础信息
    lateinit var allFileSectionAdapter: AnalysisBaseAdapter
    // 单个 Adapter 用于显示新文件的基础信息
    lateinit var newFileSectionAdapter: AnalysisBaseAdapter
    // 单个 Adapter 用于显示空文件（夹）的基础信息
    lateinit var emptyFileSectionAdapter: AnalysisBaseAdapter
    // 单个 Adapter 用于显示重复文件的基础信息
    lateinit var duplicateAdapter: AnalysisStorageDuplicateAdapter


    private lateinit var feedAdAdapter: FeedAdAdapter

    /**
     * Scoped to the host activity, so every fragment of that activity reads the same analysis
     * state, including the duplicate list read synchronously below.
     */
    private val viewModel:AnalysisTypeViewModel by activityViewModel()


    override fun initView() {
        super.initView()
        // The fragment tag is the visible title, and through "$tag" it also keys the header name,
        // icon and category index; a null tag becomes the text "null".
        binding.textTitle.text = tag
        binding.btnBack.onThrottleClick {
            requireActivity().finish()
        }


        //去初始化 首页顶部统计视图中显示的内容
        typeSummaryAdapter = FileAnalysisSummaryAdapter(requireContext())
        typeSummaryAdapter.updateTitle(name = getTagTitle("$tag"), getTagRes("$tag"))


        // Each section opens SingleTypeFilesActivity for this tag's category index; the three
        // launches differ only in the title text and the numeric code passed to it.
        allFileSectionAdapter = AnalysisBaseAdapter(
            onDetailClick = {
                SingleTypeFilesActivity.launch(
                    requireContext(),
                    "所有文件",
                    9,
                    false,
                    true,
                    getTagIndex("$tag")
                )
            }
        )


        feedAdAdapter = FeedAdAdapter(requireActivity())

        // Swaps the host container to the duplicate screen under this same tag and puts it on the
        // back stack, so Back returns here; commitAllowingStateLoss lets the commit run even after
        // state was saved.
        duplicateAdapter = AnalysisStorageDuplicateAdapter{
            val manager = requireActivity().supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(
                R.id.fragment_container,
                AnalysisDuplicateFragment(),
                this.tag // 设置Fragment的标签
            )
            transaction.setReorderingAllowed(true)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
        // Seeds the duplicate card before its flow emits: it keeps the groups with at least one
        // tag match, then reports the group count and the bytes of every file in those groups. For
        // example, groups [2 MB, 2 MB] and [1 MB] give 2 and 5 MB.
        duplicateAdapter.run {
            val tagDuplicateList =
                viewModel.getDuplicateList().filter { getTagList(it).isNotEmpty() }
            updateData(
                tagDuplicateList.size,
                tagDuplicateList.sumOf { list ->
                    list.sumOf {
                        it.size
                    }
                })
        }

        // Only the new-files card sets isAnalysisNew.
        newFileSectionAdapter = AnalysisBaseAdapter(
            isAnalysisNew = true,
            onDetailClick = {
                SingleTypeFilesActivity.launch(
                    requireContext(),
                    "新文件",
                    6,
                    false,
                    true,
                    getTagIndex("$tag")
                )
            }
        )

        emptyFileSectionAdapter = AnalysisBaseAdapter(
            onDetailClick = {
                SingleTypeFilesActivity.launch(
                    requireContext(),
                    "冗余文件",
                    8,
                    false,
                    true,
                    getTagIndex("$tag")
                )
            }
        )

        // Two ad adapters appear in the list, one after the "all files" section and one at the
        // end. ConcatAdapter ignores an adapter instance it already holds, so the trailing slot
        // uses its own FeedAdAdapter. ConcatAdapter's default config isolates view types per child.
        adapter = ConcatAdapter(
            typeSummaryAdapter,
            allFileSectionAdapter,
            feedAdAdapter,
            duplicateAdapter,
            newFileSectionAdapter,
            emptyFileSectionAdapter,
            FeedAdAdapter(requireActivity()),
        )

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Every row gets 15dp at the left, right and bottom, but only the first row gets a top
        // inset, so neighbouring cards sit 15dp apart rather than 30dp.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                outRect.left = this@AnalysisStorageTypeFragment.dip(15)
                outRect.right = this@AnalysisStorageTypeFragment.dip(15)
                outRect.bottom = this@AnalysisStorageTypeFragment.dip(15)
                if (pos == 0)
                    outRect.top = this@AnalysisStorageTypeFragment.dip(15)
            }
        })

        allFileSectionAdapter.updateTitle(
            "所有文件"
        )
        newFileSectionAdapter.updateTitle("新文件")
        newFileSectionAdapter.updateDesc("最近七天创建的文件")
        emptyFileSectionAdapter.updateTitle("冗余文件")
        emptyFileSectionAdapter.updateDesc("手机中的空文件（夹），删除后不会影响设备的正常使用")

        // The interstitial load starts once, at the end of view setup.
        loadInsertAd()
    }

    private fun loadInsertAd() {
        // Runs only when Values.isAddPangle is on; both callbacks are empty, so the outcome is
        // ignored and nothing in this fragment shows the ad.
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
        // The scope belongs to the view, so collection ends with the view; repeatOnLifecycle
        // cancels all four child collectors on pause and relaunches them on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            // 在 RESUMED 状态下收集 Flow
            repeatOnLifecycle(Lifecycle.State.RESUMED) {


                launch {
                    // collectLatest drops an unfinished update when a newer list arrives. One
                    // filtered list feeds both the all-files card and the header: the first three
                    // files, the total size, and the count and size against the singleton's disk
                    // size.
                    viewModel.allFileFlow.collectLatest {
                        val tagList = getTagList(it)
                        allFileSectionAdapter.updateItems(tagList.take(3))
                        val listOfFilterSize = tagList.sumOf { it.size }
                        allFileSectionAdapter.updateSubtitle(listOfFilterSize.toHumanReadableSize())
                        typeSummaryAdapter.updateCount(tagList.size)
                        typeSummaryAdapter.updateSize(
                            apkSize = listOfFilterSize,
                            diskSize = FileItemSingleton.getInstance().diskSize
                        )
                    }
                }

                launch {
                    viewModel.emptyFileAndFolderFlow.collectLatest {
                        // The emitted empty items are appended to the singleton's non-null file
                        // items before filtering. The subtitle is the tag-match count followed by
                        // 项; with 4 singleton items, 2 emitted and 3 matches, it reads 3项.
                        val mutableListOf =
                            FileItemSingleton.getInstance().fileItems.filterNotNull()
                                .toMutableList()
                        mutableListOf.addAll(it)
                        emptyFileSectionAdapter.updateSubtitle(
                            "${getTagList(mutableListOf).size}项"
                        )
                        emptyFileSectionAdapter.updateItems(getTagList(mutableListOf).take(3))
                    }
                }

                launch {
                    viewModel.recentFlow.collectLatest {
                        // The subtitle is the total size of the tag matches, and the preview holds
                        // the first three of them.
                        newFileSectionAdapter.updateSubtitle(getTagList(it).sumOf { it.size }
                            .toHumanReadableSize())
                        newFileSectionAdapter.updateItems(getTagList(it).take(3))
                    }
                }


                launch {
                    viewModel.duplicateFileItemsFlow.collectLatest {
                        // Groups passing isListOfNeed give the file count, summed over group
                        // sizes, and their total bytes. Groups of 3 and 2 files report 5.
                        it.filter { isListOfNeed(it) }.let {
                            duplicateAdapter.updateData(
                                it.sumOf { list -> list.size },
                                it.sumOf { it.sumOf { it.size } })
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds nothing beyond the base implementation.
     */
    override fun adLoad() {
        super.adLoad()
    }

}
