/*
 * Shows the images produced by one PDF-to-image conversion record and lets the user preview,
 * inspect, delete, rename or share a chosen image. The record id given to launch reaches the view
 * model as a Koin parameter. The view model's convertRecordStateFlow then drives the title, the
 * list contents and the empty view. Tapping an item opens a preview over all listed paths, while
 * the adapter's second callback stores the item as currentSelectSource and shows the action bar.
 * The action buttons all read that shared selection, and hideActionFlow clears it again after a
 * delete, a successful rename or a cancel.
 */
package com.ralterix.android.esexplorer.ui.record.pdf2img

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityPdfToImageRecordDetailBinding
import com.ralterix.android.esexplorer.dialog.FileDetailDialog
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.dialog.SingleEditDialog
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.extensions.visible
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.filemanager.helper.renameTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import splitties.resources.drawable
import java.io.File

class PdfToImageRecordDetailActivity : BaseActivity() {

    companion object {
        private const val ExtraRecordId = "recordId"
        fun launch(context: Context, recordId: Long) {
            val intent = Intent(context, PdfToImageRecordDetailActivity::class.java)
            intent.putExtra(ExtraRecordId, recordId)
            context.startActivity(intent)
        }
    }

    /**
     * If the extra is missing, getLongExtra falls back to 0, and that value is passed to the view
     * model unchanged.
     */
    val viewModel by viewModel<PdfToImageRecordDetailViewModel> { parametersOf(intent.getLongExtra(ExtraRecordId, 0)) }

    lateinit var binding: ActivityPdfToImageRecordDetailBinding
    lateinit var adapter: PdfToImageRecordDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfToImageRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        collectFlow()
    }

    private fun initView() {
        binding.topBarLayout.run {
            addLeftBackImageButton().onThrottleClick { finish() }
        }
        // The first callback copies every current item's path into a new list, so the preview can
        // page through all images starting at the tapped position. adapter is only read at click
        // time, after it has been assigned.
        adapter = PdfToImageRecordDetailAdapter({ _, position ->
            ImagePreviewActivity.launch(this,
                arrayListOf<String>().apply { addAll(adapter.currentList.map { it.path }) },
                position
            )
        }, {
            // The selection lives in the view model so that the detail, delete, rename and share
            // buttons below can act on it.
            viewModel.currentSelectSource = it
            binding.actionFlow.visible()
        })
        binding.itemDetail.onThrottleClick {
            viewModel.currentSelectSource?.also {
                val file = File(it.path)
                // Details are shown only if the file still exists on disk; otherwise the tap does
                // nothing.
                if (file.exists()) {
                    FileDetailDialog(this).displayFile(file)
                }
            }
        }
        binding.itemDelete.onThrottleClick {
            MessageConfirmDialog(this@PdfToImageRecordDetailActivity, {
                // The view model handles the deletion, and then the selection is cleared and the
                // action bar hidden.
                viewModel.deleteSelectSource()
                hideActionFlow()
            }).setDialogTitle("是否删除此文件").show()
        }
        binding.itemRename.onThrottleClick {
            viewModel.currentSelectSource?.also {
                val file = File(it.path)
                SingleEditDialog(this@PdfToImageRecordDetailActivity, { dialog, oldText, text ->
                    if (oldText != text && !text.isNullOrEmpty()) {
                        // The file on disk is renamed first, and only on success is the new name
                        // recorded in the view model. After a failed rename the dialog stays open
                        // and the record is left unchanged.
                        if (file.renameTo(this@PdfToImageRecordDetailActivity, text)) {
                            viewModel.renameSelectedSource(text)
                            toast("操作成功")
                            dialog.dismiss()
                            hideActionFlow()
                        } else {
                            toast("操作失败")
                        }
                    }
                }).setTitle("重命名").setContent(file.name).show()
            }
        }
        binding.itemShare.onThrottleClick {
            viewModel.currentSelectSource?.also { destSource ->
                SingleMediaScanner(this, File(destSource.path)) { uri ->
                    uri?.let {
                        // The chooser is started through runOnUiThread rather than directly inside
                        // the scanner callback. If the scanner yields a null uri, nothing is
                        // shared.
                        runOnUiThread {
                            val shareIntent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_STREAM, uri)
                                // The MIME type comes from the selected source so the chooser can
                                // offer apps that accept it.
                                type = destSource.mimeType
                            }
                            startActivity(Intent.createChooser(shareIntent, "分享图片"))
                        }
                    }
                }
            }
        }
        binding.itemCancel.onThrottleClick {
            hideActionFlow()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The custom divider replaces the default one only when the drawable resolves.
        drawable(R.drawable.divider_1dp)?.let { decoration.setDrawable(it) }
        binding.recyclerView.addItemDecoration(decoration)
    }

    /**
     * Clearing the selection together with hiding the bar keeps the buttons from acting on a stale
     * item.
     */
    fun hideActionFlow() {
        viewModel.currentSelectSource = null
        binding.actionFlow.gone()
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts each time
            // it returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops the handling of an older record when a newer one
                    // arrives, and a null record leaves the screen as it is.
                    viewModel.convertRecordStateFlow.collectLatest { record ->
                        record?.also {
                            /**
                             * The title is taken from the first source file, so a record must hold
                             * at least one source; first() throws on an empty list.
                             */
                            val fromFile = record.fromSourceList.first()
                            binding.topBarLayout.setTitle(fromFile.displayName)
                            adapter.submitData(record)
                            /**
                             * The empty placeholder is shown exactly when the record has no output
                             * images.
                             */
                            binding.layoutEmpty.root.show(record.destSourceList.isEmpty())
                        }
                    }
                }
            }
        }
    }
}
