/*
 * Shows a list of zip or unzip records, with the mode set by an intent extra: launchZip passes 2
 * and launchUnzip passes 3. That number is handed to the Koin view model and decides the labels,
 * navigation and click behaviour. While the screen is started, records flow from
 * viewModel.recordStateFlow into the adapter. In zip mode, tapping a record stores it as
 * viewModel.selectedRecord and shows an action bar whose buttons work on that record's first
 * destination file. hideActionFlow clears the selection and hides the bar together.
 */
package com.ralterix.android.esexplorer.ui.record.zip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityZipRecordBinding
import com.ralterix.android.esexplorer.databinding.LayoutRightButtonBinding
import com.ralterix.android.esexplorer.dialog.FileDetailDialog
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.dialog.SingleEditDialog
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.extensions.visible
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.explorer.StorageExplorerActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFilesActivity
import com.ralterix.android.esexplorer.ui.record.ConvertRecordViewModel
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.filemanager.helper.renameTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import splitties.resources.drawable
import java.io.File

class ZipRecordActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key that carries the mode: 2 means zip and 3 means unzip.
         */
        private const val ExtraConvertType = "convertType"

        fun launchZip(context: Context) {
            val intent = Intent(context, ZipRecordActivity::class.java)
            intent.putExtra(ExtraConvertType, 2)
            context.startActivity(intent)
        }

        fun launchUnzip(context: Context) {
            val intent = Intent(context, ZipRecordActivity::class.java)
            intent.putExtra(ExtraConvertType, 3)
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily with the mode from the intent, and a missing extra falls back to 2, so an
     * intent with no extra opens zip mode.
     */
    private val viewModel: ConvertRecordViewModel by viewModel {
        parametersOf(
            intent.getIntExtra(
                ExtraConvertType, 2
            )
        )
    }

    private lateinit var binding: ActivityZipRecordBinding
    private lateinit var adapter: ZipRecordAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZipRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView must run before collectFlow, because the collector calls submitList on the
        // lateinit adapter that initView assigns.
        initView()
        collectFlow()

        loadInsertAd()
    }

    fun loadInsertAd(){
        // The ad loads only when the flag is set, and both callbacks ignore the result, so a
        // failed load changes nothing on screen.
        if (Values.isAddPangle) {
            //在onCreate方法中调用
            InsertPangle.INSTANCE.loadInterstitialFullAd(this, object : InsertPangle.Callback {
                override fun onSuccess() {}
                override fun onFail(error: String) {}
            })
        }
    }


    private fun initView() {
        // Order matters because initTopBarLayout assigns adapter; if initRecyclerView ran first,
        // reading the uninitialized lateinit property would throw.
        initTopBarLayout()
        initRecyclerView()
        initBottomActions()
    }

    private fun initRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                // If the drawable lookup returns null, the decoration keeps its default divider.
                drawable(R.drawable.divider_1dp)?.let {
                    setDrawable(it)
                }
            }
        )
    }

    private fun initBottomActions() {
        binding.itemDetail.onThrottleClick {
            // Only the first destination source is used, and nothing happens if there is no
            // selection, no source or no file on disk.
            viewModel.selectedRecord?.destSourceList?.firstOrNull()?.let {
                val file = File(it.path)
                if (file.exists()) FileDetailDialog(this).displayFile(file)
            }
        }
        binding.itemDelete.onThrottleClick {
            // Deletion runs only after the user confirms, and hiding the bar afterwards also
            // clears the stale selection.
            MessageConfirmDialog(this) {
                viewModel.deleteSelectRecord()
                hideActionFlow()
            }.setDialogTitle("是否删除此文件")
                .show()
        }
        binding.itemRename.onThrottleClick {
            viewModel.selectedRecord?.destSourceList?.firstOrNull()?.let {
                val file = File(it.path)
                // If the name is unchanged or the new value is null or empty, the callback returns
                // without dismissing, so the dialog stays open.
                val dialog = SingleEditDialog(this) { dialog, oldValue, newValue ->
                    if (oldValue != newValue) {
                        if (newValue == null || newValue.isEmpty()) return@SingleEditDialog
                        // On failure the dialog stays open so the user can retry; on success the
                        // view model gets the new name before the selection is cleared.
                        if (file.renameTo(this, newValue)) {
                            viewModel.renameSelectedSource(newValue)
                            toast("操作成功")
                            dialog.dismiss()
                            hideActionFlow()
                        } else {
                            toast("操作失败")
                        }
                    }
                }
                dialog.setTitle("重命名")
                    .setContent(file.name)
                    .show()
            }
        }
        binding.itemShare.onThrottleClick {
            //处理分享功能
            viewModel.selectedRecord?.destSourceList?.firstOrNull()?.let {
                // The scanner passes a content URI to its callback. If it passes null, nothing is
                // shared, and the chooser is started on the UI thread because the callback's
                // thread is not assumed.
                SingleMediaScanner(this, File(it.path)) { uri ->
                    if (uri != null) {
                        runOnUiThread {
                            val intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_STREAM, uri)
                            // The record's stored MIME type becomes the share type, so the chooser
                            // only offers apps that accept it.
                            intent.type = it.mimeType
                            startActivity(Intent.createChooser(intent, null))
                        }
                    }
                }
            }
        }
        binding.itemCancel.onThrottleClick {
            hideActionFlow()
        }
    }

    private fun initTopBarLayout() {
        val rightButtonBinding = LayoutRightButtonBinding.inflate(layoutInflater)
        // Any mode other than 2 gets the unzip label, even though only 2 and 3 are launched.
        rightButtonBinding.btnAction.setText(
            if (viewModel.convertType == 2) R.string.text_go_zip else R.string.text_go_unzip
        )
        rightButtonBinding.btnAction.onThrottleClick {
            // In zip mode this opens the storage explorer to pick files. In unzip mode it opens a
            // single-type file list with the arguments shown.
            if (viewModel.convertType == 2) {
                StorageExplorerActivity.launch(this, false)
            } else if (viewModel.convertType == 3) {
                SingleTypeFilesActivity.launch(this, "压缩包", 2, false)
            }
        }

        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            finish()
        }
        binding.topBarLayout.setTitle(if (viewModel.convertType == 2) R.string.text_zip_record else R.string.text_unzip_record)
        binding.topBarLayout.addRightView(
            rightButtonBinding.root,
            R.id.btn_action,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        )
        // The adapter is built here because its click handler depends on the mode, and in any mode
        // other than 2 or 3 a click does nothing.
        adapter = ZipRecordAdapter(viewModel.convertType) {
            if (viewModel.convertType == 2) {
                viewModel.selectedRecord = it
                binding.actionFlow.visible()
            } else if (viewModel.convertType == 3) {
                // A record with no destination sources gives no path, so no navigation happens.
                val path = it.destSourceList.firstOrNull()?.path
                if (path != null) {
                    StorageExplorerActivity.launch(this, false, currentDir = path)
                }
            }
        }
    }

    private fun hideActionFlow() {
        viewModel.selectedRecord = null
        binding.actionFlow.gone()
    }


    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // stops, and collectLatest drops work for an older list when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.recordStateFlow.collectLatest {
                        adapter.submitList(it)
                        // The empty layout is shown only when the submitted list has no records.
                        binding.layoutEmpty.root.show(it.isEmpty())
                    }
                }
            }
        }
    }
}
