/*
 * Lets the user browse storage folder by folder, with a breadcrumb row and a file list whose path
 * is kept in StorageExplorerViewModel, and work on selected files through EditModeViewModel.
 * onCreate reads the intent extras (choose mode, start folder, select mode, read mode, ad flag),
 * builds the views, and only then starts collecting the view-model flows. In choose mode a bottom
 * bar confirms the current folder as a target. The target is either returned to the caller as a
 * result or used to copy or move the items already selected. Back presses step up one path segment
 * before the activity closes.
 */
package com.ralterix.android.esexplorer.ui.explorer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityStorageExplorerBinding
import com.ralterix.android.esexplorer.databinding.LayoutExplorerEditBottomBinding
import com.ralterix.android.esexplorer.databinding.LayoutExplorerEditTopBinding
import com.ralterix.android.esexplorer.dialog.FileDetailDialog
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.dialog.SingleEditDialog
import com.ralterix.android.esexplorer.extensions.dshow
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.extensions.visible
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.explorer.adapter.PopupMenuAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.StorageBreadCrumbsAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.StorageExplorerAdapter
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.StorageExplorerViewModel
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertActivity
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.ralterix.android.filemanager.helper.autoIncrementFileName
import com.ralterix.android.filemanager.model.FileItem
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import kotlin.jvm.internal.Ref

class StorageExplorerActivity : BaseActivity(), StorageExplorerAdapter.StorageExplorerAdapterCallback {

    companion object {

        /**
         * Intent extra keys, shared by the companion builders and onCreate.
         */
        const val ExtraCurrentDir = "CurrentDir"
        const val ExtraChooseMode = "ChooseMode"
        const val ExtraSelectMode = "SelectMode"
        const val AdLoad = "needAD"


        // for copy move
        const val ChooseModeCopy = 1
        /**
         * Choose-mode codes; a value of -1 in ExtraChooseMode means no choose mode.
         */
        const val ChooseModeMove = 2
        // other
        const val ChooseModeOther = 3


        /**
         * Result key holding the absolute path of the folder confirmed in choose mode.
         */
        const val ResultExtraSelectedFolder = "SelectedFolder"

        fun createIntentForCopy(context: Context): Intent {
            return  createIntent(context, ChooseModeCopy)
        }

        fun createIntentForMove(context: Context): Intent {
            return  createIntent(context, ChooseModeMove)
        }


        /**
         * Always writes ExtraChooseMode and AdLoad, so intents built here carry AdLoad=false
         * unless needAD is passed; ExtraCurrentDir is only added when a folder is given.
         */
        fun createIntent(
            context: Context, chooseMode: Int = -1, currentDir: String? = null,needAD:Boolean=false
        ): Intent {
            val starter = Intent(context, StorageExplorerActivity::class.java)
            starter.putExtra(ExtraChooseMode, chooseMode)
            starter.putExtra(AdLoad, needAD)
            if (currentDir != null) {
                starter.putExtra(ExtraCurrentDir, currentDir)
            }
            return starter
        }

        /**
         * Same as createIntent but also adds ExtraSelectMode and starts the activity instead of
         * returning the intent.
         */
        fun launch(context: Context, needAD:Boolean=false,selectMode:Boolean=false, chooseMode: Int = -1, currentDir: String? = null) {
            context.startActivity(createIntent(context, chooseMode, currentDir,needAD).apply {
                putExtra(ExtraSelectMode, selectMode)
            })
        }
    }

    // 编辑状态顶部条
    lateinit var topBinding: LayoutExplorerEditTopBinding

    // 编辑状态底部条
    lateinit var bottomBinding: LayoutExplorerEditBottomBinding


    lateinit var binding: ActivityStorageExplorerBinding

    /**
     * -1 means no choose mode; it gates item clicks, the cancel button and whether enterChoose runs
     * on create.
     */
    private val chooseMode: Int by lazy {
        intent.getIntExtra(ExtraChooseMode, -1)
    }

    private val currentDir: String? by lazy {
        intent.getStringExtra(ExtraCurrentDir)
    }

    /**
     * Koin passes the choose mode to the view model's constructor parameters, so the lazy
     * chooseMode is read from the intent here.
     */
    val viewModel: StorageExplorerViewModel by viewModel {
        parametersOf(chooseMode)
    }

    val editViewModel: EditModeViewModel by viewModel()

    lateinit var adapter: StorageExplorerAdapter
    lateinit var breadCrumbsAdapter: StorageBreadCrumbsAdapter

    var isReadMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStorageExplorerBinding.inflate(layoutInflater)
        // Both edit bars are bound onto the same root view, so they are parts of the activity
        // layout rather than separate windows.
        topBinding = LayoutExplorerEditTopBinding.bind(binding.root)
        bottomBinding = LayoutExplorerEditBottomBinding.bind(binding.root)

        // Must be read before initView, which uses isReadMode to set up the edit button.
        isReadMode = intent.getBooleanExtra("readmode",false)



        setContentView(binding.root)
        initView()
        // Sets the edit-bar title.
        topBinding.textEditTitle.setText("手机存储")

        if (chooseMode != -1) {
            // Entered with fromSelf=false, so confirming returns the folder to the caller instead
            // of copying or moving.
            enterChoose(chooseMode, false)
        }
        // A null start folder is passed through unchanged.
        viewModel.setCurrentDirectory(currentDir)

        val isSelectMode = intent.getBooleanExtra(ExtraSelectMode, false)
        // Select mode is off unless the launcher asked for it.
        editViewModel.enterSelectMode(isSelectMode)
        collectFlow()


        // 添加广告

        if(intent.getBooleanExtra(AdLoad,true)){
            loadInsertAd()
        }

    }

    private fun loadInsertAd(){
        // Ad loading is skipped entirely when the global flag is off.
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(this,StorageExplorerInsertAdCallback())
        }
    }

    /**
     * Switches the header and bottom bar to folder picking and disables the edit button so
     * selection cannot start meanwhile. With fromSelf true, confirming copies or moves the current
     * selection into the folder. Otherwise it finishes with that folder as the result.
     */
    fun enterChoose(chooseMode: Int,fromSelf:Boolean) {
        binding.textTitle.setText("选择路径")
        binding.btnEdit.isEnabled = false
        val textResId = when(chooseMode) {
            ChooseModeCopy -> R.string.text_copy_to_dir
            ChooseModeMove -> R.string.text_move_to_dir
            else -> R.string.text_select_dir
        }
        binding.textSure.setText(textResId)


        // The choose bar is hidden first, so it is gone before any copy or move starts or the
        // activity finishes.
        binding.btnSure.onThrottleClick {
            exitChoose()
            if(fromSelf){
                // The directory is read at click time, so it is whichever folder the user has
                // navigated to by then.
                val directory = viewModel.getCurrentDirectory()
                when(chooseMode) {
                    ChooseModeCopy -> editViewModel.copyItemsTo(this, directory ,EnterChooseCopyResult(this), EnterChooseCopyRefresh(this))
                    ChooseModeMove -> editViewModel.moveItemsTo(this, directory, EnterChooseMoveResult(this),EnterChooseMoveRefresh(this))
                }

            }else{
                val intent = Intent()
                // Returns both the absolute path and the mode, letting one result handler tell
                // copy targets from move targets.
                intent.putExtra(ResultExtraSelectedFolder, viewModel.getCurrentDirectory().absolutePath)
                intent.putExtra(ExtraChooseMode, chooseMode)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }


        binding.moveActionContainer.visible()
        // Long-press selection checks this flag, so items cannot be selected while a target is
        // being picked.
        inChooseMode = true
    }

    private var inChooseMode = false


    /**
     * Undoes the view changes made by enterChoose and restores the default title.
     */
    private fun exitChoose() {
        inChooseMode = false
        binding.moveActionContainer.gone()
        binding.btnEdit.isEnabled = true
        binding.textTitle.setText("手机存储")
    }



    private fun initView() {
        binding.btnEdit.dshow(isReadMode)
        binding.btnBack.onThrottleClick {
            finish()
        }


        binding.btnEdit.onThrottleClick {
            editViewModel.enterSelectMode(true)
        }

        // Tapping a breadcrumb trims the relative path after that entry; the root button clears it
        // completely.
        breadCrumbsAdapter = StorageBreadCrumbsAdapter { _, position ->
            viewModel.removeAfterPosition(position)
        };

        binding.rootDir.onThrottleClick {
            viewModel.removeAll()
        }

        binding.breadCrumbs.adapter = breadCrumbsAdapter
        binding.breadCrumbs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        adapter = StorageExplorerAdapter(this)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)



        // If the activity was opened in choose mode, cancelling ends it with RESULT_CANCELED.
        // Otherwise it only hides the choose bar and the activity stays open.
        binding.btnCancel.onThrottleClick {
            if (chooseMode != -1) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                exitChoose()
            }
        }

        initEditModeBar()

    }

    private fun initEditModeBar() {

        with(topBinding) {
            btnEditModeClose.onThrottleClick {
                editViewModel.exitSelectMode()
            }
        }

        with(bottomBinding) {
            // Select-all toggling is handed to a separate handler that gets the bottom bar binding
            // and this activity.
            checkbox.onThrottleClick {
                EditModeSelectAllToggle(this, this@StorageExplorerActivity).invoke(it)
            }

            btnCopy.onThrottleClick {
               // An empty selection only shows a toast. Otherwise a loading dialog is shown and a
               // reward ad is requested, with the copy left to the callback, which gets a fresh
               // BooleanRef and this activity.
               if(editViewModel.selectedItemCount()<=0){
                   toast("请选择需要操作的文件！")
               }else{
                   LoadingUtils.showLoadingDialog(this@StorageExplorerActivity,"加载中")
                   IncentivePangle.INSTANCE.loadRewardAd(this@StorageExplorerActivity,EditModeCopyIncentiveCallback(Ref.BooleanRef(),this@StorageExplorerActivity))
               }
            }

            btnMove.onThrottleClick {
                if(editViewModel.selectedItemCount()<=0){
                    toast("请选择需要操作的文件！")
                }else{
                    LoadingUtils.showLoadingDialog(this@StorageExplorerActivity,"加载中")

                    // Mirrors copy, with the move callback.
                    IncentivePangle.INSTANCE.loadRewardAd(this@StorageExplorerActivity,EditModeMoveIncentiveCallback(Ref.BooleanRef(),this@StorageExplorerActivity))
                }
            }

            btnDelete.onThrottleClick {
                if(editViewModel.selectedItemCount()<=0){
                    toast("请选择需要操作的文件！")
                }else{
                    // Deletion always goes through the confirm dialog first.
                    showDeleteConfirm()
                }
            }

            btnMore.onThrottleClick {
                showMoreMenu()
            }



        }
    }

    private fun showMoreMenu() {
        var bubblePopup: QMUIPopup? = null
        val popupMenuAdapter = PopupMenuAdapter(this, R.array.explorer_menu)

                val bubblePopupListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    bubblePopup?.dismiss()

                    // Positions follow the order of R.array.explorer_menu; anything past position
                    // 4 is handled as zip.
                    when (position) {
                        0 -> {
                            // Rename needs exactly one selected item; edit mode is closed before
                            // the dialog opens.
                            if (editViewModel.selectedItemCount() == 1) {
                                editViewModel.exitSelectMode()
                                showRenameDialog()
                            } else {
                                toast("请选择需要重命名的单个文件！")
                            }
                        }

                        1 -> {
                            editViewModel.exitSelectMode()
                            showNewBuildDialog()
                        }

                        2 -> {
                            if(editViewModel.selectedItemCount()!=1){
                                toast("请选择需要分享的单个文件！")
                            }else{
                                // 判断是否为文件
                                if(editViewModel.getSelectedItemList().any {
                                        // An item that matches none of the six type checks counts
                                        // as a folder, and sharing is refused.
                                        !(it.isImage() or it.isAudio() or it.isVideo() or it.isZip() or it.isApk() or it.isDocument())
                                    }){
                                    toast("文件夹不能分享！")
                                }else{
                                    editViewModel.exitSelectMode()
                                    editViewModel.sendSelectedItems(this)
                                }
                            }
                        }

                        3 -> {
                            if(editViewModel.selectedItemCount()==1){
                                editViewModel.exitSelectMode()
                                showItemDetail()
                            }else{
                                toast("请选择需要查看的单个文件！")
                            }
                        }

                        4 -> {
                            if(editViewModel.selectedItemCount()!=1){
                                toast("请选择需要解压的单个文件！")
                            }else {
                                // With exactly one item selected, last() is that single item.
                                if(!editViewModel.getSelectedItemList().last().isZip()){
                                    toast("请选择zip压缩文件！")
                                }else{
                                    FileConvertActivity.unzip(this@StorageExplorerActivity,editViewModel.getSelectedItemList().last())
                                    editViewModel.exitSelectMode()
                                }
                            }
                        }

                        else -> {
                            // Covers positions 5 and above and hands the whole selection to the
                            // zip screen.
                            if(editViewModel.selectedItemCount()<=0){
                                toast("请选择需要操作的文件！")
                            }else {
                                if(editViewModel.getSelectedItemList().isEmpty()){
                                    toast("请不要压缩空文件！")
                                }else{
                                    FileConvertActivity.zip(this@StorageExplorerActivity,editViewModel.getSelectedItemList())
                                    editViewModel.exitSelectMode()
                                }

                            }
                        }
                    }
                }
        // Width and height are 160 and 300 density-independent units converted to pixels; on a
        // density of 3.0 that is 480 by 900 pixels.
        bubblePopup = QMUIPopups.listPopup(this,
            (160 * resources.displayMetrics.density).toInt(),
            (300 * resources.displayMetrics.density).toInt(), popupMenuAdapter, bubblePopupListener)
            .animStyle(3) // 动画效果
            .preferredDirection(0) // 浮层方向
            .shadow(true) // 是否显示阴影
            .arrow(false) // 是否显示箭头
            .skinManager(QMUISkinManager.defaultInstance(this))
            .borderWidth(0) // 背景边框的宽度
            .bgColor(getColor(R.color.white))
            .shadowElevation((8 * resources.displayMetrics.density).toInt(),0.3f)
            .edgeProtection((16 * resources.displayMetrics.density).toInt()) // 设置与边界至少保留的最小距离
                .show(bottomBinding.btnMore)
    }

    private fun showItemDetail() {
     // Nothing is shown when there is no first selected item.
     editViewModel.getFirstSelectedItem()?.let {
         FileDetailDialog(this).displayFileItem(it)
     }
    }

    private fun showRenameDialog() {
      // The edit field starts with the item's current display name; RenameDialogConfirm gets the
      // item and this activity.
      editViewModel.getFirstSelectedItem()?.let {
          SingleEditDialog(this,
                  RenameDialogConfirm(it,this))
              .setTitle("重命名").setContent(it.displayName).show()
      }
    }



    /**
     * 新建文件夹
     */
    private fun showNewBuildDialog() {
         SingleEditDialog(this,
            {  dialog, _, newName->
                if(newName.isNullOrEmpty()){}else{
                    // The name returned by autoIncrementFileName, not the raw input, is the one
                    // created in the current folder.
                    var newFile = File(viewModel.getCurrentDirectory().path, newName).let { it.autoIncrementFileName(it.name) }
                   // mkdir returns false if the folder cannot be created; the failure toast is
                   // shown and the dialog stays open for another try.
                   if(File(viewModel.getCurrentDirectory().path,newFile).mkdir()){
                       viewModel.refresh()
                       toast("新建成功")
                       dialog.dismiss()
                   }else{
                       toast("新建失败")
                   }
                }
            }).setTitle("新建文件夹").setContent("新建文件夹").show()
    }

    private fun collectFlow(){
        lifecycleScope.launch {
            // Collection starts on each STARTED and is cancelled on STOPPED, so the UI flows are
            // only collected while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectExplorerFlows(this@StorageExplorerActivity)
            }
        }
    }

    override fun doOnBackPressed() {
        // Back first pops one segment of the relative path and only closes the activity once the
        // user is back at the root.
        if (viewModel.hasRelativePath()) {
            viewModel.removeLast()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun onItemClicked(data: FileItem) {

        // In choose mode, folders open the same way as in normal mode, but files only go to the
        // external viewer, with a toast if none can open them.
        if (chooseMode != -1) {
            // choose mode
            if (data.isDirectory) {
                // Folders are entered by appending their display name to the relative path, not by
                // their absolute path.
                viewModel.addRelativePath(data.displayName)
            } else {
                data.viewFile(this) {
                    toast("无法打开该文件类型")
                }
            }
        } else {
            if (data.isDirectory) {
                viewModel.addRelativePath(data.displayName)
            } else {



                // In read mode a tap on a file shows its details instead of opening it.
                if (isReadMode) {
                    // 文件详情显示
                    showItemDetail(data)
                } else {
                    if (data.isImage()) {
                        // The image viewer gets every image in the current folder plus the tapped
                        // one to start from.
                        ImagePreviewActivity.launch(
                            this,
                            viewModel.getImageFiles(),
                            data
                        )
                    } else if (data.isVideo()) {
                        VideoPreViewActivity.launch(
                            this,
                            data.displayName,
                            data.path
                        )
                    } else {
                        data.viewFile(this) {
                            toast("无法打开该文件类型")
                        }
                    }
                }
            }
        }
    }

    override fun onItemLongClicked(data: FileItem) {
        // Long press starts selection except while picking a folder or in read mode.
        if (!inChooseMode && !isReadMode) {
            editViewModel.selectItem(data)
        }
    }

    override fun onItemCheckedChange(data: FileItem, checked: Boolean) {
        // The adapter's checkbox state maps directly onto adding or removing the item from the
        // selection.
        if (checked) {
            editViewModel.selectItem(data)
        } else {
            editViewModel.removeItem(data)
        }
    }

    private fun showItemDetail(fileItem: FileItem) {
        FileDetailDialog(this).displayFileItem(fileItem)
    }


    private fun showDeleteConfirm(){
        MessageConfirmDialog(this) {
            // Runs only when the confirm dialog is accepted; one handler shows the result toast
            // and the other refreshes the list.
            editViewModel.deleteSelectedItem(this,DeleteConfirmResultToast(this),DeleteConfirmRefresh(this))
        }
            .setDialogTitle("是否删除此文件")
            .show()
    }
}
