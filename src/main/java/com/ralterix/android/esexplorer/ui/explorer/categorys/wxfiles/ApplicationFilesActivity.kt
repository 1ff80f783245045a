/*
 * Lists the files under a set of directories given at launch, split across the tabs of a view
 * pager, with an edit mode for selecting files. The directory array reaches the view model as a
 * Koin parameter, and the view model is initialised in onCreate. The view model emits per-tab
 * counts that rewrite the tab titles. The edit view model drives the edit button and the
 * select-all checkbox. Clicked files open in an image or video preview, or in another viewer
 * otherwise.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ApplicationFilesActivity : BaseExplorerEditableActivity<ActivityFileListBinding>() {

    companion object {

        private const val ExtraTitle = "title"
        private const val ExtraDirs = "Dirs"

        /**
         * Title and dirs travel as intent extras under the keys above; initView reads the title
         * back and the view model receives dirs.
         */
        fun launch(context: Context, title: String, dirs: Array<String>) {
            val intent = Intent(context, ApplicationFilesActivity::class.java)
            intent.putExtra(ExtraTitle, title)
            intent.putExtra(ExtraDirs, dirs)
            context.startActivity(intent)
        }
    }

    /**
     * The lazy delegate reads the dirs extra only on first access, which is the init call in
     * onCreate; if the extra is missing, null is passed as the parameter.
     */
    private val viewModel: ApplicationFilesViewModel by viewModel {
        parametersOf(intent.getStringArrayExtra(ExtraDirs))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init()
    }

    override fun initView() {
        binding.textTitle.text = intent.getStringExtra(ExtraTitle)
        binding.btnBack.onThrottleClick { finish() }
        topBinding.textEditTitle.text = intent.getStringExtra(ExtraTitle)
        pagerAdapter = ApplicationFilesPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // Tabs start with a count of 0 until the view model emits real counts.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = pagerAdapter.getTitle(position, 0)
        }.attach()

        // The click handler reads the checked state after the toggle: checked selects all,
        // unchecked calls selectNotAll.
        bottomBinding.checkbox.onThrottleClick {
            if (bottomBinding.checkbox.isChecked) {
                editViewModel.setSelectAllStateTrue()
            } else {
                editViewModel.selectNotAll()
            }
        }
        binding.btnEdit.onThrottleClick {
            editViewModel.enterSelectMode(true)
        }
        collectFlow()
        loadInsertAd()
    }

    fun loadInsertAd(){
        // The interstitial loads only when the isAddPangle flag is set; both callbacks ignore the
        // result.
        if (Values.isAddPangle){
         InsertPangle.INSTANCE.loadInterstitialFullAd(this,object :
             InsertPangle.Callback {
             override fun onSuccess() {

             }

             override fun onFail(error: String) {

             }

         })
        }
    }

    lateinit var pagerAdapter: ApplicationFilesPagerAdapter

    private fun collectFlow() {
        lifecycleScope.launch {
            // These collectors run only while the activity is at least STARTED; they are cancelled
            // on stop and relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    editViewModel.editModeUiVisibleState.collectLatest {
                        // The edit button is hidden while the edit-mode UI is visible.
                        binding.btnEdit.show(!it)
                    }
                }
                launch {
                    viewModel.upDateCountListFlow.collectLatest {
                        // Indexes 0 through 5 cover six tabs, so each emitted list must hold at
                        // least six entries; getTabAt returns null for a missing tab, and that tab
                        // is skipped.
                        for (i in 0..5) {
                            binding.tabLayout.getTabAt(i)
                                ?.run {
                                    text = pagerAdapter.getTitle(i, it[i].toInt())
                                }
                        }
                    }
                }
                launch {
                    editViewModel.checkBoxState.collectLatest {
                        // The checkbox mirrors the view model's state, so it stays in step when
                        // the selection changes elsewhere.
                        bottomBinding.checkbox.isChecked = it
                    }
                }
            }
        }
    }

    override fun createContentBinding(): ActivityFileListBinding {
        return ActivityFileListBinding.inflate(layoutInflater)
    }

    override fun refreshContent() {
        viewModel.refresh()
    }

    /**
     * This overload ignores the given list and reloads everything, like the one above.
     */
    override fun refreshContent(list: List<FileItem>) {
        viewModel.refresh()
    }

    override fun onFileItemClicked(fileItem: FileItem) {
        // Directories do nothing when clicked.
        if (fileItem.isDirectory) {
            return
        }
        when {
            fileItem.isImage() -> {
                // The preview receives the view model's whole imageList together with the clicked
                // item.
                ImagePreviewActivity.launch(this, viewModel.imageList, fileItem)
            }
            fileItem.isVideo() -> {
                VideoPreViewActivity.launch(this, fileItem.displayName, fileItem.path)
            }
            else -> {
                // If viewFile invokes the lambda, a toast says the file type cannot be opened.
                fileItem.viewFile(this) {
                    this.toast("无法打开该文件类型")
                }
            }
        }
    }
}
