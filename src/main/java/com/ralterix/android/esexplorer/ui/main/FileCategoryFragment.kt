/*
 * Builds the file-category home screen as one vertical RecyclerView whose ConcatAdapter stacks
 * search, feed, storage-category and manage sections, and routes taps on those sections to
 * browser, preview or manager activities. FileCategoryViewModel flows, collected only while the
 * view is resumed, refill the category and recent-file adapters. Each permission check feeds
 * obtainedPermission, which swaps the tip section for the recent-files section once file access is
 * granted. initView must run before any permission sync, because it creates every lateinit adapter
 * that obtainedPermission touches.
 */
package com.ralterix.android.esexplorer.ui.main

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
import com.ralterix.android.esexplorer.databinding.FragmentFileCategoryBinding
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.analysis.app.FeedAdAdapter
import com.ralterix.android.esexplorer.ui.explorer.StorageExplorerActivity
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.explorer.categorys.app.AppManagerActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.doc.DocumentFilesActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.media.MediaDirectoryActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFilesActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles.ApplicationFilesActivity
import com.ralterix.android.esexplorer.ui.search.adapter.ManageCategoryAdapter
import com.ralterix.android.esexplorer.ui.search.adapter.RecentItemAdapter
import com.ralterix.android.esexplorer.ui.search.adapter.SearchCategoryAdapter
import com.ralterix.android.esexplorer.ui.search.adapter.StorageCategoryAdapter
import com.ralterix.android.esexplorer.ui.search.adapter.TipCategoryAdapter
import com.ralterix.android.esexplorer.ui.search.viewmodel.FileCategoryViewModel
import com.ralterix.android.esexplorer.utils.checkPermisson
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 文件分类主界面
 */
class FileCategoryFragment : BaseMainFragment<FragmentFileCategoryBinding>(),
    ManageCategoryAdapter.ItemClickCallBack, SearchCategoryAdapter.SearchItemClickCallBack,
    TipCategoryAdapter.TipItemClickCallBack, BaseFileItemAdapter.FileItemAdapterCallback,
    BaseMainFragment.UpdateListener {
    override fun provideBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFileCategoryBinding {
        return FragmentFileCategoryBinding.inflate(inflater, container, false)
    }

    private val fileCategoryViewModel: FileCategoryViewModel by viewModel()
    /**
     * Top-level adapter that flattens the section adapters into a single position space; the item
     * decoration and obtainedPermission both depend on its current section list.
     */
    private lateinit var adapter: ConcatAdapter
    private lateinit var tipAdapter: TipCategoryAdapter
    private lateinit var manageAdapter: ManageCategoryAdapter
    private lateinit var feedAdAdapter: FeedAdAdapter
    private lateinit var searchAdapter: SearchCategoryAdapter
    lateinit var storageCategoryAdapter: StorageCategoryAdapter
    lateinit var recentAdapter: RecentItemAdapter
    override fun adLoad() {
        super.adLoad()
    }


    override fun initView() {
        super.initView()
        // Registers this fragment so that onUpdate re-runs the permission check whenever the base
        // fragment reports an update.
        setUpdateListener(this)
        tipAdapter = TipCategoryAdapter(this)
        searchAdapter = SearchCategoryAdapter(this)
        manageAdapter = ManageCategoryAdapter(this)
        recentAdapter = RecentItemAdapter(this)
        feedAdAdapter = FeedAdAdapter(requireActivity())
        // Every storage tile first passes the permission guard; an id not matched below does
        // nothing.
        storageCategoryAdapter = StorageCategoryAdapter { item ->
            if (!checkPermisson(requireContext())) {
                toast("请打开文件访问权限")
            } else
                when (item.id) {
                    R.id.storage_type_image -> {
                        MediaDirectoryActivity.launchForImage(requireContext())
                    }
                    R.id.storage_type_video -> {
                        MediaDirectoryActivity.launchForVideo(requireContext())
                    }
                    R.id.storage_type_audio -> {
                        SingleTypeFilesActivity.launch(requireContext(), item.displayName, 3)
                    }
                    R.id.storage_type_document -> {
                        startActivity(Intent(activity, DocumentFilesActivity::class.java))
                    }
                    // Opens the application-files browser with a one-element array of directory
                    // names; the next branch works the same way with a different name.
                    R.id.storage_type_wechat -> {
                        ApplicationFilesActivity.launch(
                            requireContext(),
                            item.displayName,
                            arrayOf(
                                "WeiXin"
                            )
                        )
                    }
                    R.id.storage_type_qq -> {
                        ApplicationFilesActivity.launch(
                            requireContext(),
                            item.displayName,
                            arrayOf("Tencent")
                        )
                    }
                }
        }

        // Tip and recent sections are not added here: obtainedPermission appends one of them after
        // manageAdapter once the permission state is known.
        adapter =
            ConcatAdapter(searchAdapter, feedAdAdapter, storageCategoryAdapter, manageAdapter)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Offsets are chosen by flattened position across all sections. Positions below 4 get a
        // 15dp bottom gap, position 4 gets the top-card background and every later row gets the
        // ripple card background with no bottom gap, so position 2 gets a gap while position 6
        // gets the ripple card. Every row gets 15dp left and right margins.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Only the first row gets a top gap. A NO_POSITION result (-1) falls through to
                // the bottom-gap branch.
                if (position == 0) outRect.top = dip(15)
                if (position == 4) view.setBackgroundResource(R.drawable.bg_card_layout_top)
                else if (position > 4) view.setBackgroundResource(R.drawable.bg_card_layout2_ripple)
                else
                    outRect.bottom = dip(15)
                outRect.left = dip(15)
                outRect.right = dip(15)
            }
        })

        // Asks the view model to load data once the adapters exist, so that flow emissions have
        // adapters to fill.
        fileCategoryViewModel.reload()
    }

    @Override
    override fun requirePermisson() {
        super.requirePermisson()
        // Reads the current permission, syncs the adapters to it, and tells the view model only on
        // success, so a denied check leaves the view model untouched.
        val result = checkPermisson(requireContext())
        obtainedPermission(result)
        if (result) {
            fileCategoryViewModel.onPermissionGranted()
        }
    }

    override fun collectFlow() {
        super.collectFlow()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors start on every resume and are cancelled on pause, so updates arriving
            // while paused are handled after the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // collectLatest drops an unfinished rebuild when a newer list arrives. Only
                    // ContentItem entries reach the recent list; any other item kind is filtered
                    // out.
                    fileCategoryViewModel.recentFiles.collectLatest { it ->
                        val tmp = ArrayList<FileItemUiData>()
                        it.forEach { item ->
                            if (item is FileItemUiData.ContentItem) {
                                tmp.add(item)
                            }
                        }
                        recentAdapter.submitList(tmp)
                    }
                }
                launch {
                    // One category emission refreshes both the storage tiles and the search
                    // header.
                    fileCategoryViewModel.categoryFlow.collectLatest {
                        storageCategoryAdapter.updateData(it)
                        searchAdapter.updateData(it)
                    }
                }
                launch {
                    // Each reload signal from the view model re-runs the permission check and UI
                    // sync.
                    fileCategoryViewModel._reloadTrigger.collectLatest {
                        requirePermisson()
                    }
                }

                launch {
                    // Idle states are ignored; only PermissionState values push their granted flag
                    // into the UI.
                    fileCategoryViewModel.permissionUiStateFlow.collectLatest {
                        it.let { state ->
                            if (state !is FileCategoryViewModel.PermissionUiState.Idle && state is FileCategoryViewModel.PermissionUiState.PermissionState)
                                obtainedPermission(
                                    state.granted
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新权限状态后同步相应的界面状态
     */
    fun obtainedPermission(isObtained: Boolean) {
        // Both headers get the flag before the section list changes, so they render the new state
        // when rebound.
        searchAdapter.updatePermission(isObtained)
        tipAdapter.updatePermission(isObtained)
        if (isObtained) {
            manageAdapter.updateRecentTitleState(true)
            // On grant the tip section is removed and recent files are appended after the manage
            // section.
            adapter.removeAdapter(tipAdapter)
            adapter.addAdapter(recentAdapter)
            adapter.notifyDataSetChanged()
        } else {
            // On denial the tip section is appended and the recent section is left in place.
            manageAdapter.updateRecentTitleState(false)
            // notifyDataSetChanged makes every row rebind after the section list changes.
            adapter.addAdapter(tipAdapter)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onZipItemClick() {
        SingleTypeFilesActivity.launch(requireContext(), "压缩包", 2, true)
    }

    override fun onAppItemClick() {
        startActivity(Intent(activity, AppManagerActivity::class.java))
    }

    override fun onSearchItemClick() {
        searchPage.showSearchFragment()
    }

    override fun onStorageItemClick() {
        startActivity(Intent(activity, StorageExplorerActivity::class.java))
    }

    override fun onPermissionItemClick() {
        launchFileExplorer()
    }

    override fun onTipItemClick() {
        launchFileExplorer()
    }

    override fun onItemLongClicked(data: FileItemUiData) {

    }

    override fun onItemClicked(data: FileItemUiData) {
        if (data is FileItemUiData.ContentItem) {
            data.item.let {
                if (it.isImage()) {
                    // Runs in the fragment's lifecycleScope, so the preview starts only if that
                    // scope is still active once the image list is ready; the tapped item is
                    // passed with that list.
                    lifecycleScope.launch {
                        ImagePreviewActivity.launch(
                            requireContext(),
                            fileCategoryViewModel.getImageFiles(),
                            it
                        )
                    }
                } else if (it.isVideo()) {
                    VideoPreViewActivity.launch(requireContext(), it.displayName, it.path)
                } else {
                    // Hands the file to viewFile; the lambda shows a toast if the file cannot be
                    // opened.
                    it.viewFile(requireContext()) {
                        toast("无法打开该文件类型")
                    }
                }
            }
        }
    }

    override fun onItemCheckedChange(data: FileItemUiData, checked: Boolean) {

    }

    /**
     * Callback from the update listener registered in initView; it re-checks the permission and
     * refreshes the sections.
     */
    override fun onUpdate() {
        requirePermisson()
    }

}
