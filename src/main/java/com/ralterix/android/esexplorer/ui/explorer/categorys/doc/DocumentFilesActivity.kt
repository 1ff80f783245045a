/*
 * Shows document files in a tabbed ViewPager2 whose tab titles are updated with per-tab counts
 * from DocumentFilesViewModel. The inherited editViewModel drives edit mode: the edit button
 * enters it, the select-all checkbox selects or clears, and its flows hide the edit button and
 * sync the checkbox. Refresh requests from the base class are forwarded to viewModel.refresh, and
 * any list passed in is ignored.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.doc

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayoutMediator
import com.ralterix.android.esexplorer.databinding.ActivityFileListBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.explorer.BaseExplorerEditableActivity
import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentFilesActivity : BaseExplorerEditableActivity<ActivityFileListBinding>() {

    internal val viewModel: DocumentFilesViewModel by viewModel()
    internal lateinit var pagerAdapter: DocumentFilesPagerAdapter

    override fun createContentBinding(): ActivityFileListBinding {
        return ActivityFileListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.textTitle.text = "文档"
        binding.btnBack.onThrottleClick {
            finish()
        }
        topBinding.textEditTitle.text = "文档"

        pagerAdapter = DocumentFilesPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // ViewPager2 keeps pages within three positions of the current one alive, so nearby tabs
        // are not rebuilt on each swipe.
        binding.viewPager.offscreenPageLimit = 3

        // 关联TabLayout与ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = pagerAdapter.getTitle(position, 0)
        }.attach()

        // Runs after the mediator is attached, because count updates look tabs up by index and
        // getTabAt returns null before the tabs exist.
        collectFlow()

        binding.btnEdit.onThrottleClick {
            editViewModel.enterSelectMode(true)
        }

        // 全选按钮点击事件
        bottomBinding.checkbox.onThrottleClick {
            if (bottomBinding.checkbox.isChecked) {
                editViewModel.setSelectAllStateTrue()
            } else {
                editViewModel.selectNotAll()
            }
        }
        loadInsertAd()
    }
    fun loadInsertAd() {
        // The interstitial ad is requested only while Values.isAddPangle is true.
        if(Values.isAddPangle){
            InsertPangle.INSTANCE.loadInterstitialFullAd(
                this, object : InsertPangle.Callback {
                    override fun onSuccess() {
                    }

                    override fun onFail(error: String) {
                    }
                })
        }
    }
    private fun collectFlow() {
        lifecycleScope.launch {

            // Collectors run only while the activity is at least STARTED and are cancelled on
            // stop, so views are not updated in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch{
                    editViewModel.editModeUiVisibleState.collectLatest {
                        // The edit button is hidden while the edit-mode UI is showing and visible
                        // otherwise.
                        binding.btnEdit.show(!it)
                    }
                }
                launch{
                    // 收集文档数量更新
                    viewModel.upDateCountListFlow.collectLatest { counts ->

                        for (index in 0 until 6) {
                            // Only the first six tabs are updated, and a missing tab is skipped.
                            // counts needs an entry for every existing tab index, so counts[2] = 5
                            // gives the third tab the title getTitle(2, 5).
                            val tab = binding.tabLayout.getTabAt(index)
                            tab?.let {
                                it.text = pagerAdapter.getTitle(index, counts[index])
                            }
                        }

                    }
                }
                launch {
                    editViewModel.checkBoxState.collectLatest {
                        // Keeps the select-all box in step with selection changes made elsewhere.
                        bottomBinding.checkbox.isChecked = it
                    }
                }


            }

        }


    }

    override fun refreshContent() {
        viewModel.refresh()
    }

    override fun refreshContent(list: List<FileItem>) {
        viewModel.refresh()
    }


    override fun onFileItemClicked(fileItem: FileItem) {
        // Directories are ignored here, so only files are opened.
        if (fileItem.isDirectory) return

        fileItem.viewFile(this@DocumentFilesActivity) {
            toast("无法打开该文件类型")
        }
    }
}
