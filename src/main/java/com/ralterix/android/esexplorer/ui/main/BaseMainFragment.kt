/*
 * Base class for the main-screen fragments: it owns a view binding built by the subclass, runs
 * setup hooks when the view is created, and asks for all-files access before telling its listener
 * to refresh. The fragment's tag string picks a category. That category sets the title, the icon
 * and the filter for the file lists the fragment gets. Subclasses supply provideBinding and may
 * override the hooks.
 */
package com.ralterix.android.esexplorer.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.extensions.requestExternalStorageManager
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.BaseLazyFragment
import com.ralterix.android.esexplorer.ui.search.SearchPage
import com.ralterix.android.filemanager.model.FileItem

abstract class BaseMainFragment<T : ViewBinding> : BaseLazyFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: T? = null
    val binding: T get() {
        // 只能在 viewLifecycleOwner（onViewCreated 到 onDestroyView）之间使用
        return _binding!!
    }

    /**
     * Only one listener is kept, and each setUpdateListener call replaces it. While it is null,
     * refresh requests are silently dropped.
     */
    private var updateListener: UpdateListener? = null
    fun setUpdateListener(listener: UpdateListener) {
        updateListener = listener
    }

    /**
     * Assigned only when the host context implements SearchPage. Reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchPage: SearchPage
    fun updateData() {
        updateListener?.onUpdate()
    }

    interface UpdateListener {
        fun onUpdate()
    }

    /**
     * Called once for each view creation, and the returned binding's root becomes the fragment's
     * view.
     */
    abstract fun provideBinding(inflater: LayoutInflater, parent: ViewGroup?): T

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchPage) {
            searchPage = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Cleared in onDestroyView, so binding throws outside the view lifecycle.
        _binding = provideBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These hooks run in this order each time the view is created, after the binding is set,
        // so all three can use binding.
        initView()
        requirePermisson()
        collectFlow()
    }

    protected open fun adLoad() {}
    /**
     * BaseLazyFragment's lazy trigger only forwards to adLoad, which does nothing by default.
     */
    override fun lazyLoad() {
        adLoad()
    }

    protected open fun initView() {}

    protected open fun collectFlow() {}

    protected open fun requirePermisson() {}


    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as AndroidX requires. The result code is ignored and only the current
     * permission state is checked. Below Android R this always shows the toast.
     */
    val manageExternalStorageResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            updateListener?.onUpdate()
        } else {
            toast("需要开启管理所有文件权限，才能更好的使用文件管理")
        }
    }

    /**
     * All work runs in the callback given to requestExternalStorageManager. Below R it refreshes
     * at once. On R and above it refreshes if access is already granted; otherwise a confirm
     * dialog leads to the settings screen, and the launcher above handles the return.
     */
    fun launchFileExplorer() {
        requestExternalStorageManager {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    updateListener?.onUpdate()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        MessageConfirmDialog(requireContext()) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                            // The package URI opens the all-files-access settings page of this app
                            // itself.
                            val uri = Uri.fromParts("package", requireContext().packageName, null)
                            intent.data = uri
                            manageExternalStorageResultLauncher.launch(intent)
                        }.setDialogTitle("权限申请").setContent("为了更好的使用文件管理，需要您授权管理所有文件的权限，是否要进行授权？")
                            .show()
                    }
                }
            } else {
                updateListener?.onUpdate()
            }
        }
    }

    /**
     * Unknown tags fall back to the title in the else branch.
     */
    fun getTagTitle(s: String): String {
        return when (s) {
            "QQ文件分析" -> "QQ文件概况"
            "压缩包分析" -> "压缩包概况"
            "微信文件分析" -> "微信文件概况"
            "图片分析" -> "图片概况"
            "文档分析" -> "文档概况"
            "视频分析" -> "视频概况"
            "音频分析" -> "音频概况"
            else -> "内部存储分析"
        }
    }

    /**
     * These numbers are the category codes that getTagList and isListOfNeed branch on. 1 means no
     * filtering and is also the result for any unknown string.
     */
    fun getTagIndex(s: String): Int {
        return when (s) {
            "QQ文件分析" -> 7
            "压缩包分析" -> 8
            "微信文件分析" -> 6
            "图片分析" -> 2
            "文档分析" -> 5
            "视频分析" -> 3
            "音频分析" -> 4
            else -> 1
        }
    }

    fun getTagList(fileList: List<FileItem>): List<FileItem> {
        // Uses Fragment.tag. A null tag becomes "null", maps to 1, and the whole list is returned.
        val fromIndex = getTagIndex(tag.toString())
        if (fileList.isEmpty()) {
            return emptyList()
        }
        if (fromIndex == 1) {
            return fileList
        } else if(fromIndex == 2) {
            return fileList.filter { it.isImage() }
        } else if(fromIndex == 3) {
            return fileList.filter { it.isVideo() }
        } else if(fromIndex == 4) {
            return fileList.filter { it.isAudio() }
        } else if(fromIndex == 5) {
            return fileList.filter { it.isDocument() }
        } else if(fromIndex == 6) {
            // Matching is a case-sensitive substring test on the path.
            return fileList.filter { it.path.isNotBlank() && it.path.contains("WeiXin") }
        }else if(fromIndex == 7) {
            return fileList.filter { it.path.isNotBlank() && it.path.contains("Tencent") }
        } else if(fromIndex == 8) {
            return fileList.filter { it.isZip() }
        }
        return fileList
    }

    /**
     * Only the last item is checked. For example, with the image tag, a list of [image, video]
     * returns false and [video, image] returns true.
     */
    fun isListOfNeed(fileList: List<FileItem>): Boolean {
        val fromIndex = getTagIndex(tag.toString())
        if (fileList.isEmpty()) {
            return false
        }
        if (fromIndex == 1) {
            return true
        } else if(fromIndex == 2) {
            return fileList.last().isImage()
        } else if(fromIndex == 3) {
            return fileList.last().isVideo()
        } else if(fromIndex == 4) {
            return fileList.last().isAudio()
        } else if(fromIndex == 5) {
            return fileList.last().isDocument()
        } else if(fromIndex == 6) {
            return fileList.last().path.isNotBlank() && fileList.last().path.contains("WeiXin")
        }else if(fromIndex == 7) {
            return fileList.last().path.isNotBlank() && fileList.last().path.contains("Tencent")
        } else if(fromIndex == 8) {
            return fileList.last().isZip()
        }
        // Reached only for an unmatched code, which means no filter, like code 1.
        return true
    }

    /**
     * Unknown tags get the same icon as the document tag.
     */
    fun getTagRes(s: String): Int {
        return when (s) {
            "QQ文件分析" -> R.drawable.icon_qq_small
            "压缩包分析" -> R.drawable.icon_zip_small
            "微信文件分析" -> R.drawable.icon_wechat_small
            "图片分析" -> R.drawable.icon_img_small
            "文档分析" -> R.drawable.icon_file_small
            "视频分析" -> R.drawable.icon_video_small
            "音频分析" -> R.drawable.icon_audio_small
            else -> R.drawable.icon_file_small
        }
    }
}
