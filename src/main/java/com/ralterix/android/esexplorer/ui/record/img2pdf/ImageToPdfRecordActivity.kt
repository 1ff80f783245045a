/*
 * Lists conversion records and lets the user open, inspect, rename, share or delete the output
 * file of one chosen record. onCreate inflates the layout, wires the top bar, action buttons and
 * list adapter, then collects the view model's record flow into the adapter. Tapping a row opens
 * its first output file, while the adapter's second callback stores the record in
 * viewModel.selectedRecord and reveals the action panel. The detail, rename and share actions read
 * that shared field, and hideActionFlow clears it and hides the panel after delete, a successful
 * rename or cancel.
 */
package com.ralterix.android.esexplorer.ui.record.img2pdf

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
import com.ralterix.android.esexplorer.ui.record.ConvertRecordViewModel
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.filemanager.helper.renameTo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import splitties.resources.drawable
import java.io.File

class ImageToPdfRecordActivity : BaseActivity() {

    private lateinit var binding: ActivityPdfToImageRecordDetailBinding

    /**
     * Koin builds the view model and passes 1 as its definition parameter.
     */
    private val viewModel: ConvertRecordViewModel by viewModel { parametersOf(1) }
    private lateinit var adapter: ImageToPdfRecordAdapter


    /**
     * ******************************************** Lifecycle ********************************************
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfToImageRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        collectFlow()
    }

    /**
     * ******************************************** Init ********************************************
     */

    private fun initView() {

        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            finish()
        }
        binding.topBarLayout.setTitle(R.string.text_convert_record)

        binding.itemDetail.onThrottleClick {
            // Only the first output source is used, and the detail dialog opens only if that path
            // still exists on disk; otherwise the tap does nothing.
            viewModel.selectedRecord?.destSourceList?.firstOrNull()?.let { source ->
                val file = File(source.path)
                if (file.exists()) {
                    FileDetailDialog(this).displayFile(file)
                }
            }
        }
        binding.itemDelete.onThrottleClick {
            // Once confirmed, the selected record is deleted through the view model, and the
            // selection is cleared so the panel no longer points at a removed record.
            MessageConfirmDialog(this) {
                viewModel.deleteSelectRecord()
                hideActionFlow()
            }.setDialogTitle("是否删除此文件").show()
        }
        binding.itemRename.onThrottleClick {
            viewModel.selectedRecord?.destSourceList?.firstOrNull()?.let { source ->
                val file = File(source.path)
                SingleEditDialog(this) { dialog, content, inputText ->
                    if (content != inputText) {
                        if (!inputText.isNullOrEmpty()) {
                            val result = file.renameTo(this, inputText)
                            if (result) {
                                viewModel.renameSelectedSource(inputText)
                                toast("操作成功")
                                dialog.dismiss()
                                hideActionFlow()
                            } else {
                                toast("操作失败")
                            }
                        }
                    }
                }.setTitle("重命名").setContent(file.name).show()
            }
        }
        binding.itemShare.onThrottleClick {
            viewModel.selectedRecord?.destSourceList?.firstOrNull()?.let { source ->
                SingleMediaScanner(this, File(source.path)) { uri ->
                    uri ?: return@SingleMediaScanner
                    runOnUiThread {
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_STREAM, uri)
                            type = source.mimeType
                        }
                        startActivity(Intent.createChooser(intent, null))
                    }
                }
            }
        }
        binding.itemCancel.onThrottleClick {
            hideActionFlow()
        }

        adapter = ImageToPdfRecordAdapter({ item ->
            val source = item.destSourceList.first()
            SingleMediaScanner(this, File(source.path)) { uri ->
                uri ?: return@SingleMediaScanner
                runOnUiThread {
                    // If no installed app handles this uri and mime type, startActivity throws,
                    // and the catch turns that into a toast.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, source.mimeType)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        toast("无法打开此文件")
                    }
                }
            }
        }, {
            viewModel.selectedRecord = it
            binding.actionFlow.visible()
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val itemDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            // The divider drawable is set only when the resource resolves; otherwise the
            // decoration keeps its default divider.
            drawable(R.drawable.divider_1dp)?.let {
                setDrawable(it)
            }
        }
        binding.recyclerView.addItemDecoration(itemDivider)
    }

    private fun hideActionFlow() {
        viewModel.selectedRecord = null
        binding.actionFlow.gone()
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // repeatOnLifecycle stops collecting below STARTED and restarts when the
                    // activity is started again. collectLatest drops work on an older list when a
                    // newer one arrives. Each list goes to the adapter, and the empty layout shows
                    // only for an empty list.
                    viewModel.recordStateFlow.collectLatest {
                        adapter.submitList(it)
                        binding.layoutEmpty.root.show(it.isEmpty())
                    }
                }
            }
        }
    }
}
