/*
 * Shows one directory's files for a given media type as a list, with a select mode for batch
 * edits. The view model is built from the intent's extras. Its file flow is collected while the
 * screen is started and is submitted to the adapter. The edit button, the overridden edit-mode and
 * selection hooks, and the bottom select-all checkbox keep the adapter and controls in step.
 * Clicking a file opens an image or video preview, or else hands the file to its own viewer.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.media

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.databinding.ActivityEditableRecyclerViewBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.explorer.BaseExplorerEditableActivity
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaFileActivity: BaseExplorerEditableActivity<ActivityEditableRecyclerViewBinding>() {

    companion object {
        private const val ExtraDir = "dir"
        private const val ExtraMediaType = "mediaType"
        /**
         * Both extras are written under the keys the view model reads back, so callers supply the
         * directory and media type only through this method.
         */
        fun launch(context: Context, dir: String, mediaType: Int) {
            val intent = Intent(context, MediaFileActivity::class.java)
            intent.putExtra(ExtraDir, dir)
            intent.putExtra(ExtraMediaType, mediaType)
            context.startActivity(intent)
        }
    }


    /**
     * The lambda runs on first access, so the intent is read then; a missing media type falls back
     * to 2 and a missing directory to an empty string.
     */
    private val viewModel: MediaFileViewModel by viewModel {
        parametersOf(
            intent.getIntExtra(ExtraMediaType, 2),
            intent.getStringExtra(ExtraDir) ?: ""
        )
    }
    /**
     * Assigned in initView; the flow collector submits lists to it, so initView must have run
     * before the first emission or the lateinit access throws.
     */
    lateinit var adapter: FileItemAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectFlow()
    }

    override fun initView() {
        binding.textTitle.text = viewModel.dir

        binding.btnBack.onThrottleClick {
            finish()
        }
        topBinding.textEditTitle.text = viewModel.dir
        binding.btnEdit.onThrottleClick {
            editViewModel.enterSelectMode(true)
        }

        // 列表
        adapter = FileItemAdapter(
            fileItemAdapterCallback,
            false
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // 底部
        bottomBinding.checkbox.onThrottleClick {
            if (bottomBinding.checkbox.isChecked) {
                editViewModel.selectAll(adapter.currentList)
            } else {
                editViewModel.selectNotAll()
            }
        }
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity falls below STARTED and restarted on
            // return, so no lists are submitted while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest abandons handling of an older list as soon as a newer one is
                    // emitted.
                    viewModel.filesFlow.collectLatest { files ->
                        adapter.submitList(files)
                    }
                }
            }
        }
    }

    override fun createContentBinding(): ActivityEditableRecyclerViewBinding {
        return ActivityEditableRecyclerViewBinding.inflate(layoutInflater)
    }

    override fun refreshContent() {
        viewModel.refresh()
    }

    /**
     * The passed list is ignored, so both overloads reload from the view model.
     */
    override fun refreshContent(list: List<FileItem>) {
        viewModel.refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onEditModeChange(editMode: Boolean) {
        if (editMode) {
            adapter.enterEditMode()
        } else {
            adapter.exitEditMode()
        }
        binding.btnEdit.show(!editMode)
        // A full rebind makes every visible row redraw in the new mode.
        adapter.notifyDataSetChanged()
    }

    override fun onItemSelected(selectedItems: Set<FileItem>) {
        // 检查是否全选
        val allItems = adapter.currentList.filterIsInstance<FileItemUiData.ContentItem>()
        // With 5 content rows and 5 selected items the box gets checked; the non-empty check keeps
        // an empty list with nothing selected from counting as all selected.
        if (allItems.size == selectedItems.size && selectedItems.isNotEmpty()) {
            bottomBinding.checkbox.isChecked = true
        }
        // Deselecting one of those 5 leaves 4 ≠ 5, which unchecks the box.
        if (bottomBinding.checkbox.isChecked && allItems.size != selectedItems.size) {
            bottomBinding.checkbox.isChecked = false
        }
        adapter.updateEditMode(selectedItems)
    }

    override fun onFileItemClicked(fileItem: FileItem) {
        // Directories do nothing on click here.
        if (fileItem.isDirectory) return
        if (fileItem.isImage()) {
            // Launched in a coroutine so the image list can be fetched first; the preview gets all
            // images plus the clicked one.
            lifecycleScope.launch {
                ImagePreviewActivity.launch(this@MediaFileActivity, viewModel.getImageFiles(), fileItem)
            }
        } else if (fileItem.isVideo()) {
            VideoPreViewActivity.launch(this, fileItem.displayName, fileItem.path)
        }else {
            // The lambda shows a toast if the file cannot be opened.
            fileItem.viewFile(this) {
                toast("无法打开该文件类型")
            }
        }
    }


}
