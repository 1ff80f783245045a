/*
 * Shows a swipeable gallery of image paths with an "n/total" title. The companion launchers put a
 * path list and a start index into the Intent, and the lazy fields read them back. onCreate builds
 * the pager and adapter in initView, then submits the list, and the start page is applied in a
 * posted callback.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.ralterix.android.esexplorer.databinding.ActivityImagePreviewBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.filemanager.model.FileItem
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class ImagePreviewActivity : BaseActivity() {
    companion object {
        private const val ExtraImages = "images"
        private const val ExtraPosition = "position"

        fun launch(context: Context, files: List<FileItem>, current: FileItem) {
            val list = files.map { it.path } as ArrayList<String>
            // If the current path is not in files, indexOf gives -1, which the clamp in initView
            // turns into page 0.
            launch(context, list, list.indexOf(current.path))
        }

        fun launchSingle(context: Context, imagePath: String) {
            launch(context, arrayListOf(imagePath))
        }

        fun launch(context: Context, list: ArrayList<String>, position: Int = 0) {
            context.startActivity(Intent(context, ImagePreviewActivity::class.java).apply {
                putStringArrayListExtra(ExtraImages, list)
                putExtra(ExtraPosition, position)
            })
        }
    }

    private val initialPosition by lazy {
        intent.getIntExtra(ExtraPosition, 0)
    }
    private val images by lazy {
        // A missing extra gives an empty list rather than null.
        intent.getStringArrayListExtra(ExtraImages) ?: emptyList()
    }

    private lateinit var binding: ActivityImagePreviewBinding
    private lateinit var adapter: ImagePreviewAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initView()

        // Must follow initView, which assigns the lateinit adapter.
        adapter.submitList(images)
    }


    private fun initView() {
        val initialPosition = initialPosition
        binding.topBar.addLeftBackImageButton().onThrottleClick {
            finish()
        }

        adapter = ImagePreviewAdapter()

        binding.viewPager.adapter = adapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so page 0 of 5 shows "1/5".
                binding.topBar.setTitle("${position + 1}/${images.size}")
            }
        })

        // Posting defers the jump until the pager has its adapter set and is laid out; false jumps
        // without smooth scrolling.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(
                if (initialPosition > 0) initialPosition else 0,
                false
            )
            binding.topBar.setTitle("${initialPosition + 1}/${images.size}")
        }

    }

}
