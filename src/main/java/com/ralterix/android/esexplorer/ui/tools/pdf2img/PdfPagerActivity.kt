/*
 * Shows PDF files in a paged list and lets the user choose one file, either to convert it to
 * images or to see its details. Both adapter callbacks go to selectItem, which stores the file as
 * the view model's currentItem and shows the action bar. Convert and cancel go through
 * hideActionFlow, which clears currentItem and hides the bar again. Convert and detail act only
 * while currentItem is set, so a tap with nothing chosen does nothing. onCreate builds the views
 * before collectFlow, so the lateinit adapter exists when paging data arrives.
 */
package com.ralterix.android.esexplorer.ui.tools.pdf2img

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityPdfPagerBinding
import com.ralterix.android.esexplorer.dialog.FileDetailDialog
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.visible
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertActivity
import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import splitties.resources.drawable

/**
 * PDF转图片：选一个PDF文件
 */
class PdfPagerActivity : BaseActivity() {

    private val viewModel: PdfPagerViewModel by viewModel()
    private lateinit var binding: ActivityPdfPagerBinding
    private lateinit var adapter: PdfPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        collectFlow()
    }

    private fun initView() {
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick { finish() }
        binding.topBarLayout.setTitle(R.string.text_pdf_to_image)

        // 点条目或更多都选中该文件并显示操作栏
        adapter = PdfPagerAdapter({ selectItem(it) }, { selectItem(it) })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                drawable(R.drawable.divider_1dp)?.let { setDrawable(it) }
            }
        )

        binding.itemConvert.onThrottleClick {
            // currentItem is read before hideActionFlow sets it to null, so the conversion gets
            // the chosen file and the selection is then dropped.
            viewModel.currentItem?.let { FileConvertActivity.pdf2Image(this, it) }
            hideActionFlow()
        }
        binding.itemDetail.onThrottleClick {
            // The detail dialog leaves the selection and the action bar as they are.
            viewModel.currentItem?.let { FileDetailDialog(this).displayFileItem(it) }
        }
        binding.itemCancel.onThrottleClick { hideActionFlow() }
    }

    /**
     * Holds one file only; a later choice replaces the earlier one.
     */
    private fun selectItem(item: FileItem) {
        viewModel.currentItem = item
        binding.actionFlow.visible()
    }

    private fun hideActionFlow() {
        viewModel.currentItem = null
        binding.actionFlow.gone()
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.pdfPagerFlow.collectLatest { adapter.submitData(it) }
                }
                launch {
                    adapter.loadStateFlow.collectLatest {
                        // The empty view is decided only after a finished refresh, not while
                        // loading or after an error.
                        if (it.refresh is LoadState.NotLoading) {
                            binding.layoutEmpty.root.show(adapter.itemCount == 0)
                        }
                    }
                }
            }
        }
    }
}
