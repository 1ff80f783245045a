/*
 * Adds a selection ("edit") mode to file-explorer screens, with a top and a bottom action bar that
 * copy, move, delete, rename, share, show detail, unzip or zip the FileItems selected in
 * EditModeViewModel. onCreate builds the subclass binding and binds both bar layouts onto the same
 * root view. It then wires the bar buttons and starts collecting the view model's visibility and
 * selection flows, so subclasses run initView before any listener exists. Copy and move first wait
 * for a loadRewardAd callback, then open StorageExplorerActivity and act on the folder it returns.
 * Both adapter callbacks feed clicks, long clicks and checkbox changes into the view model's
 * selection.
 */
package com.ralterix.android.esexplorer.ui.explorer

import android.app.Activity
import android.os.Bundle
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.LayoutExplorerEditBottomBinding
import com.ralterix.android.esexplorer.databinding.LayoutExplorerEditTopBinding
import com.ralterix.android.esexplorer.dialog.FileDetailDialog
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.dialog.SingleEditDialog
import com.ralterix.android.esexplorer.extensions.failToast
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.successToast
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.explorer.adapter.PopupMenuAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.StorageExplorerAdapter
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertActivity
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.ralterix.android.filemanager.helper.renameTo
import com.ralterix.android.filemanager.model.FileItem
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses supply the content binding T, set up their views, handle plain item clicks and reload
 * their list when the shared edit bars finish an operation.
 */
abstract class BaseExplorerEditableActivity<T : ViewBinding> : BaseActivity() {

    /**
     * Resolved lazily through Koin. It holds the selection set and the edit-mode visibility that
     * both collectors and every bar action read.
     */
    val editViewModel by viewModel<EditModeViewModel>()
    lateinit var binding: T
        protected set
    /**
     * Bound from the subclass root rather than inflated, so the content layout must contain the
     * edit bar views. ViewBinding's bind throws when a required view is missing.
     */
    protected lateinit var topBinding: LayoutExplorerEditTopBinding
    lateinit var bottomBinding: LayoutExplorerEditBottomBinding
        protected set

    /**
     * When true, the bottom bar hides copy, move and more on every edit-mode change, and item
     * clicks open the detail dialog instead of onFileItemClicked. It is read inside the collector,
     * so it should be set before the activity reaches STARTED.
     */
    var isOnlyDelete = false
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters because both bar bindings need binding.root. Listeners and collectors
        // are attached only after the subclass's initView has run.
        binding = createContentBinding()
        topBinding = LayoutExplorerEditTopBinding.bind(binding.root)
        bottomBinding = LayoutExplorerEditBottomBinding.bind(binding.root)
        setContentView(binding.root)
        initView()
        initEditModeBar()
        collectEditFlow()
    }


    abstract fun createContentBinding(): T
    abstract fun initView()

    private fun collectEditFlow() {
        lifecycleScope.launch {
            // Both collectors start each time the activity reaches STARTED and are cancelled on
            // STOP. collectLatest drops an unfinished block when a newer value arrives.
            this@BaseExplorerEditableActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    editViewModel.editModeUiVisibleState.collectLatest {
                        onEditModeChange(it)
                        // Clears the bottom checkbox on every visibility change, so a checked
                        // state does not carry into the next edit session.
                        bottomBinding.checkbox.isChecked = false
                        bottomBinding.editActionBarBottom.show(it)
                        // These buttons are only hidden here. Nothing in this class shows them
                        // again.
                        if (isOnlyDelete) {
                            bottomBinding.btnCopy.gone()
                            bottomBinding.btnMore.gone()
                            bottomBinding.btnMove.gone()
                        }
                        topBinding.editActionBarTop.show(it)
                    }
                }
                launch {
                    editViewModel.selectedItemsFlow.collectLatest {
                        // Both labels track the set size. For example, three selected items put 3
                        // into the selection text and into the delete button.
                        bottomBinding.textSelect.text = "已选择${it.size}项"
                        bottomBinding.btnDelete.text = "删除(${it.size})"
                        onItemSelected(it)
                    }
                }
            }
        }
    }


    /**
     * Runs on the main thread from the visibility collector, before the bars are shown or hidden.
     */
    open fun onEditModeChange(editMode: Boolean) {
    }

    /**
     * Called after the two count labels are updated, with the same set the view model emitted.
     */
    open fun onItemSelected(selectedItems: Set<FileItem>) {

    }

    /**
     * Reached through storageExplorerAdapterCallback, and from fileItemAdapterCallback only when
     * isOnlyDelete is false.
     */
    abstract fun onFileItemClicked(fileItem: FileItem)

    /**
     * Used after delete with the item list captured before deletion started.
     */
    abstract fun refreshContent(list:List<FileItem>)
    /**
     * Used after copy, move and rename complete.
     */
    abstract fun refreshContent()

    private fun initEditModeBar() {
        with(topBinding) {
            btnEditModeClose.onThrottleClick {
                editViewModel.exitSelectMode()
            }
        }

        with(bottomBinding) {
            btnCopy.onThrottleClick {
                // Copy needs at least one selected item. With zero, a toast is shown and nothing
                // else happens.
                if (editViewModel.selectedItemCount() <= 0) {
                    toast("请选择需要操作的文件！")
                    return@onThrottleClick

                }
                LoadingUtils.showLoadingDialog(this@BaseExplorerEditableActivity, "加载中")
                // Scoped to this click. Whichever of onSuccess or onFail fires first opens the
                // folder picker, and any later callback only closes the loading dialog.
                var isGoto = false
                IncentivePangle.INSTANCE.loadRewardAd(
                    this@BaseExplorerEditableActivity,
                    object : IncentivePangle.Callback {
                        override fun onSuccess() {
                            LoadingUtils.closeDialog()
                            if (isGoto) {
                                return
                            }
                            isGoto = true
                            // Edit mode is exited before the picker opens. The copy itself runs
                            // later in selectDirForResult, once a folder comes back.
                            editViewModel.exitSelectMode()
                            selectDirForResult.launch(
                                StorageExplorerActivity.createIntentForCopy(this@BaseExplorerEditableActivity)
                            )
                        }

                        override fun onFail(error: String) {
                            LoadingUtils.closeDialog()
                            if (isGoto) {
                                return
                            }
                            isGoto = true
                            editViewModel.exitSelectMode()
                            selectDirForResult.launch(
                                StorageExplorerActivity.createIntentForCopy(this@BaseExplorerEditableActivity)
                            )
                        }

                    }
                )

            }
            // Uses the same flow as copy, but asks the picker for move mode through
            // createIntentForMove.
            btnMove.onThrottleClick {
                if (editViewModel.selectedItemCount() <= 0) {
                    toast("请选择需要操作的文件！")
                    return@onThrottleClick

                }
                LoadingUtils.showLoadingDialog(this@BaseExplorerEditableActivity, "加载中")
                var isGoto = false
                IncentivePangle.INSTANCE.loadRewardAd(
                    this@BaseExplorerEditableActivity,
                    object : IncentivePangle.Callback {
                        override fun onSuccess() {
                            LoadingUtils.closeDialog()
                            if (isGoto) {
                                return
                            }
                            isGoto = true
                            editViewModel.exitSelectMode()
                            selectDirForResult.launch(
                                StorageExplorerActivity.createIntentForMove(this@BaseExplorerEditableActivity)
                            )
                        }

                        override fun onFail(error: String) {
                            LoadingUtils.closeDialog()
                            if (isGoto) {
                                return
                            }
                            isGoto = true
                            editViewModel.exitSelectMode()
                            selectDirForResult.launch(
                                StorageExplorerActivity.createIntentForMove(this@BaseExplorerEditableActivity)
                            )
                        }

                    }
                )
            }
            btnDelete.onThrottleClick {
                if (editViewModel.selectedItemCount() <= 0) {
                    toast("请选择需要操作的文件！")
                    return@onThrottleClick

                }
                // Delete goes through a confirmation dialog instead of acting at once.
                showDeleteConfirm()
            }
            // No selection check happens here. Each menu entry checks the selected count on its
            // own.
            btnMore.onThrottleClick {
                showMoreMenu()
            }
        }

    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before STARTED, as the Activity Result API requires. The path comes from the
     * "SelectedFolder" extra and the mode from "ChooseMode". A missing mode becomes -1, which
     * matches no branch.
     */
    private val selectDirForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val folderPath = result.data?.getStringExtra("SelectedFolder")
                val mode = result.data?.getIntExtra("ChooseMode", -1) ?: -1

                // A missing or blank folder path ends handling silently, so no copy or move
                // starts.
                if (folderPath.isNullOrBlank()) return@registerForActivityResult

                // 1 = copy, 2 = move
                when (mode) {
                    1 -> {
                        val destinationDir = File(folderPath)
                        // onEndAction receives the operation's success flag and picks the toast.
                        // onScanCompleted runs separately and reloads the list.
                        editViewModel.copyItemsTo(this, targetFolder = destinationDir, onEndAction = {
                            editViewModel.exitSelectMode()
                            if (it) {
                                successToast(R.string.text_copy_success)
                            } else {
                                failToast(R.string.text_copy_failed)
                            }
                        }, onScanCompleted = {
                            refreshContent()
                        })
                    }

                    2 -> {
                        val destinationDir = File(folderPath)
                        editViewModel.moveItemsTo(this, targetFolder = destinationDir, onEndAction = {
                            editViewModel.exitSelectMode()
                            if (it) {
                                successToast(R.string.text_move_success)
                            } else {
                                failToast(R.string.text_move_failed)
                            }
                        }, onScanCompleted = {
                            refreshContent()
                        })
                    }
                }
            }
        }

    private fun showMoreMenu() {
        // Menu entries come from R.array.explorer_menu2 and are handled by position, so that
        // array's order must match the branches below.
        val adapter = PopupMenuAdapter(this, R.array.explorer_menu2)
        // Declared before assignment so the click listener can dismiss the popup it belongs to.
        // The popup is assigned before it is shown, so it is set by the time any click arrives.
        var dialog: QMUIPopup? = null
        dialog = QMUIPopups.listPopup(
            this,
            (160 * resources.displayMetrics.density).toInt(),
            (300 * resources.displayMetrics.density).toInt(),
            adapter,
            AdapterView.OnItemClickListener { parent, view, position, id ->
                dialog?.dismiss() // 关闭弹窗
                when (position) {
                    0 -> {
                        // Rename accepts exactly one selected item. Zero or several selected items
                        // only show a toast.
                        if (editViewModel.selectedItemCount() == 1) {
                            editViewModel.exitSelectMode()
                            showRenameDialog()
                        } else {
                            toast("请选择需要重命名的单个文件！")
                        }
                    }

                    1 -> {
                        if (editViewModel.selectedItemCount() == 1) {
                            val selectFiles = editViewModel.getSelectedItemList()
                            // True when any selected item is none of document, image, audio,
                            // video, zip or apk. Such an item is refused with a toast instead of
                            // being shared.
                            val isExistDir =
                                selectFiles.any { !(it.isDocument() || it.isImage() || it.isAudio() || it.isVideo() || it.isZip() || it.isApk()) }
                            if (isExistDir) {
                                toast("文件夹不能分享！")
                            } else {
                                editViewModel.exitSelectMode()
                                editViewModel.sendSelectedItems(this@BaseExplorerEditableActivity)
                            }
                        } else {
                            toast("请选择需要分享的单个文件！")
                        }
                    }

                    2 -> {
                        if (editViewModel.selectedItemCount() == 1) {
                            editViewModel.exitSelectMode()
                            showItemDetail()
                        } else {
                            toast("请选择需要查看的单个文件！")
                        }
                    }

                    3 -> {
                        if (editViewModel.selectedItemCount() == 1) {
                            // Exactly one item is selected here, so last() is that item.
                            if (editViewModel.getSelectedItemList().last().isZip()) {
                                FileConvertActivity.unzip(
                                    this@BaseExplorerEditableActivity,
                                    editViewModel.getSelectedItemList().last()
                                )
                                // Edit mode is exited only after the unzip request has been handed
                                // to FileConvertActivity.
                                editViewModel.exitSelectMode()
                            } else {
                                toast("请选择zip压缩文件！")
                            }
                        } else {
                            toast("请选择需要解压的单个文件！")
                        }
                    }

                    else -> {
                        // Every position after 3 falls through to zip, which needs at least one
                        // selected item.
                        if (editViewModel.selectedItemCount() <= 0) {
                            toast("请选择需要操作的文件！")
                            return@OnItemClickListener
                        }
                        if (editViewModel.getSelectedItemList().isEmpty()) {
                            toast("请不要压缩空文件！")
                            return@OnItemClickListener
                        }
                        FileConvertActivity.zip(
                            this@BaseExplorerEditableActivity,
                            editViewModel.getSelectedItemList()
                        )
                        editViewModel.exitSelectMode()
                    }
                }
            })
            .arrow(false)
            .animStyle(3)
            .preferredDirection(0)
            .shadow(true)
            .skinManager(QMUISkinManager.defaultInstance(this))
            .shadowElevation(
                (8 * resources.displayMetrics.density).toInt(),
                0.3f
            )
            .edgeProtection((16 * resources.displayMetrics.density).toInt())
            .borderWidth(0)
            .bgColor(getColor(R.color.white))
            .show(bottomBinding.btnMore)
    }

    private fun showItemDetail() {
        // Does nothing when no item is selected. Otherwise it shows the first selected item.
        editViewModel.getFirstSelectedItem()?.let {
            FileDetailDialog(this)
                .displayFileItem(
                    it
                )
        }
    }

    /**
     * Overload used by the isOnlyDelete click path, which passes the clicked item directly rather
     * than reading the selection.
     */
    private fun showItemDetail(fileItem: FileItem) {
        FileDetailDialog(this)
            .displayFileItem(
                fileItem
            )
    }

    /**
     * A click forwards to the subclass's onFileItemClicked, and a long click adds the item to the
     * selection. A checkbox change adds the item when checked and removes it when unchecked.
     */
    protected val storageExplorerAdapterCallback = object : StorageExplorerAdapter.StorageExplorerAdapterCallback {
        override fun onItemClicked(data: FileItem) {
            onFileItemClicked(data)
        }

        override fun onItemLongClicked(data: FileItem) {
            editViewModel.selectItem(data)
        }

        override fun onItemCheckedChange(data: FileItem, checked: Boolean) {
            if (checked) {
                editViewModel.selectItem(data)
            } else {
                editViewModel.removeItem(data)
            }
        }

    }


    private fun showRenameDialog() {
        // Uses the first selected item and does nothing when there is none. The dialog is
        // pre-filled with the item's displayName.
        editViewModel.getFirstSelectedItem()?.let { it ->
            SingleEditDialog(this,
                onSure = { it1, oldValue, newValue ->

                    if (!(oldValue != newValue && !newValue.isNullOrEmpty())) {
                        // An unchanged or empty name returns early and leaves the dialog open.
                        // That check is what keeps newValue non-null at the forced unwrap below.
                        return@SingleEditDialog
                    }
                    val renameResult = File(it.path).renameTo(this, newValue!!) {
                        refreshContent()
                    }
                    if (renameResult) {
                        toast("操作成功")
                        it1.dismiss()
                    } else {
                        toast("操作失败")
                    }
                }
            )
                .setTitle("重命名")
                .setContent(
                    it.displayName
                )
                .show()
        }

    }

    private fun showDeleteConfirm() {
        MessageConfirmDialog(this, {
            // The selection is captured before deletion, so refreshContent(list) receives the
            // deleted items even after onEndAction exits edit mode.
            val itemList = editViewModel.getSelectedItemList()
            editViewModel.deleteSelectedItem(this,
                onEndAction = {
                    editViewModel.exitSelectMode()
                    if (it) {
                        toast("删除成功")
                    } else {
                        toast("删除失败")
                    }
                },
                onScanCompleted = {
                    refreshContent(itemList)
                })
        }).setDialogTitle("是否删除此文件").show()
    }

    /**
     * Unwraps FileItemUiData for adapters that use it. Entries that are not ContentItem are
     * ignored, and ContentItem entries are forwarded to storageExplorerAdapterCallback, so both
     * adapter kinds share one selection logic.
     */
    val fileItemAdapterCallback = object : BaseFileItemAdapter.FileItemAdapterCallback {

        override fun onItemClicked(data: FileItemUiData) {
            if (data !is FileItemUiData.ContentItem) {
                return
            }
            // In delete-only mode a tap shows the file's details rather than the subclass's click
            // handling.
            if (isOnlyDelete) {
                showItemDetail(data.item)
            } else {
                storageExplorerAdapterCallback.onItemClicked(data.item)
            }

        }

        override fun onItemLongClicked(data: FileItemUiData) {
            if (data !is FileItemUiData.ContentItem) {
                return
            }
            // Long click follows the same path as storageExplorerAdapterCallback, adding the
            // unwrapped item to the selection.
            storageExplorerAdapterCallback.onItemLongClicked(data.item)
        }

        override fun onItemCheckedChange(data: FileItemUiData, checked: Boolean) {
            if (data !is FileItemUiData.ContentItem) {
                return
            }
            // The checked flag passes through unchanged, so checking adds the item to the
            // selection and unchecking removes it.
            storageExplorerAdapterCallback.onItemCheckedChange(data.item, checked)
        }
    }

}
