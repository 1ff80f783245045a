/*
 * Switches one screen between two lists: search history in recyclerView and paged file results in
 * recyclerView2. search is the only way into the results state; clearing the text, or the initial
 * setup, goes back to history. updateSearchState keeps both lists, the view model's search state
 * and the empty view in step. collectFlow, while started, feeds history and paged results into
 * their adapters and watches the file adapter's load state. The fragment also serves as callback
 * for both adapters, handling history edit mode, history removal and opening tapped files.
 */
package com.ralterix.android.esexplorer.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.ralterix.android.esexplorer.databinding.FragmentSearchBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.esexplorer.ui.search.adapter.SearchFilePagerAdapter
import com.ralterix.android.esexplorer.ui.search.adapter.SearchHistorySectionAdapter
import com.ralterix.android.esexplorer.ui.search.viewmodel.SearchViewModel
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.repository.db.entity.SearchHistoryEntity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 搜索界面: 输入关键词按文件名搜索，未搜索时展示搜索历史
 */
class SearchFragment : Fragment(), SearchHistorySectionAdapter.SearchHistorySectionAdapterCallback,
    SearchFilePagerAdapter.FileItemAdapterCallback {

    companion object {
        fun newInstance(): SearchFragment = SearchFragment()
    }

    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the non-null
     * assertion throws.
     */
    private val binding get() = _binding!!

    private val viewModel: SearchViewModel by viewModel()
    private lateinit var historyAdapter: SearchHistorySectionAdapter
    private lateinit var fileAdapter: SearchFilePagerAdapter
    /**
     * These two flags are combined with the result count in updateEmptyView.
     */
    private var isSearching = false
    private var resultsLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view tree is not held by the fragment.
        _binding = null
    }

    private fun initView() {
        historyAdapter = SearchHistorySectionAdapter(this)
        binding.recyclerView.adapter = historyAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        fileAdapter = SearchFilePagerAdapter(this)
        binding.recyclerView2.adapter = fileAdapter
        binding.recyclerView2.layoutManager = LinearLayoutManager(requireContext())

        binding.btnBack.onThrottleClick {
            parentFragmentManager.popBackStack()
        }
        binding.btnSearch.onThrottleClick {
            // The button and the keyboard action both pass the raw text to search, with null read
            // as empty.
            search(binding.editSearch.text?.toString().orEmpty())
        }
        binding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.editSearch.text?.toString().orEmpty())
                // Returning true consumes the search action. Any other action falls through to
                // default handling.
                true
            } else false
        }
        // Runs on every change, including setText calls from the cancel button and from history
        // taps.
        binding.editSearch.doAfterTextChanged {
            val empty = it.isNullOrEmpty()
            binding.btnCancel.show(!empty)
            // Clearing the keyword goes back to the history.
            if (empty) updateSearchState(false)
        }
        binding.btnCancel.onThrottleClick {
            binding.editSearch.setText("")
        }
        // Initial state: the cancel button is hidden and the history list is shown.
        binding.btnCancel.show(false)
        updateSearchState(false)
    }

    private fun search(input: String) {
        val keyword = input.trim()
        // A blank input, for example three spaces, shows a toast and leaves the current state
        // unchanged.
        if (keyword.isEmpty()) {
            toast("请输入搜索内容")
            return
        }
        QMUIKeyboardHelper.hideKeyboard(binding.editSearch)
        // The view model searches the trimmed keyword, and the same trimmed text is stored in
        // history.
        viewModel.setKeyWord(keyword)
        viewModel.saveSearchHistory(keyword)
        updateSearchState(true)
    }

    private fun updateSearchState(searching: Boolean) {
        isSearching = searching
        viewModel.setSearchState(searching)
        // Exactly one of the two lists is visible at a time.
        binding.recyclerView.show(!searching)
        binding.recyclerView2.show(searching)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        // Example: while searching, once refresh has finished with 0 items, the empty view shows.
        // While refresh is still Loading it stays hidden, and in history mode it is always hidden.
        binding.emptyView.root.show(isSearching && resultsLoaded && fileAdapter.itemCount == 0)
    }

    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.searchHistoryFlow.collectLatest {
                        // An empty history leaves edit mode, so the history button goes back to
                        // entering it.
                        if (it.isEmpty()) historyAdapter.toggleEditMode(false)
                        historyAdapter.submitList(it)
                    }
                }
                launch {
                    viewModel.searchFilesFlow.collectLatest {
                        // collectLatest cancels a pending submitData when new PagingData arrives,
                        // for instance after a new keyword.
                        fileAdapter.submitData(it)
                    }
                }
                launch {
                    fileAdapter.loadStateFlow.collectLatest {
                        // Only the refresh state counts. Both Loading and Error leave
                        // resultsLoaded false.
                        resultsLoaded = it.refresh is LoadState.NotLoading
                        updateEmptyView()
                    }
                }
            }
        }
    }

    override fun onEnterEditMode() {
        historyAdapter.toggleEditMode(true)
    }

    /**
     * Outside edit mode the button reads "删除" and enters edit mode; in edit mode it reads
     * "清空历史" and clears the whole history.
     */
    override fun onAllHistoryRemoved() {
        if (!historyAdapter.isEditMode) {
            onEnterEditMode()
            return
        }
        viewModel.deleteAllSearchHistory()
        // After clearing, edit mode ends the same way a tap on the done button would end it.
        onCompleteClick()
    }

    override fun onCompleteClick() {
        historyAdapter.toggleEditMode(false)
    }

    override fun onHistoryItemClicked(searchKeywords: String) {
        // setText fires doAfterTextChanged, which shows the cancel button. The caret is moved to
        // the end before the search runs.
        binding.editSearch.setText(searchKeywords)
        binding.editSearch.setSelection(searchKeywords.length)
        search(searchKeywords)
    }

    override fun onHistoryItemRemoved(item: SearchHistoryEntity, adapterPosition: Int) {
        // adapterPosition is not used. The history adapter changes only through what
        // searchHistoryFlow submits.
        viewModel.deleteSearchHistory(item)
    }

    override fun onItemCheckedChange(data: FileItem, checked: Boolean) {
    }

    override fun onItemLongClicked(data: FileItem) {
    }

    override fun onItemClicked(data: FileItem) {
        when {
            // An image opens a preview holding just this one file, not the surrounding results.
            data.isImage() -> ImagePreviewActivity.launch(requireContext(), listOf(data), data)
            data.isVideo() -> VideoPreViewActivity.launch(requireContext(), data.displayName, data.path)
            else -> data.viewFile(requireContext()) {
                toast("无法打开该文件类型")
            }
        }
    }
}
