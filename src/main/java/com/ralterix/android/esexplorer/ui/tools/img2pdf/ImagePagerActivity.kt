/*
 * Shows images in a paged list where the user ticks images and then converts the ticked ones to a
 * PDF. onCreate inflates the binding, then initView builds the adapter and buttons, then
 * collectFlow starts feeding paging data, so the adapter exists when data arrives. The ticked
 * images live in the view model's selectedItems list, which the adapter also reads. Every change
 * to that list is followed by updateActionFlow, so the action bar is shown exactly while at least
 * one image is ticked.
 */
package com.ralterix.android.esexplorer.ui.tools.img2pdf

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityImagePagerBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import splitties.resources.drawable

/**
 * 图片转PDF：勾选图片，按勾选顺序一张一页
 */
class ImagePagerActivity : BaseActivity() {

    private val viewModel: ImagePagerViewModel by viewModel()
    private lateinit var binding: ActivityImagePagerBinding
    private lateinit var adapter: ImagePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run first because the collectors started in collectFlow use adapter, a
        // lateinit that initView assigns.
        initView()
        collectFlow()
    }

    private fun initView() {
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick { finish() }
        binding.topBarLayout.setTitle(R.string.text_image_to_pdf)

        // The first callback opens a single-image preview of the tapped row's path. The second
        // receives each checkbox change and mirrors it into the view model's selection before the
        // action bar is refreshed.
        adapter = ImagePagerAdapter({
            ImagePreviewActivity.launchSingle(this, it.path)
        }, { item, checked ->
            if (checked) viewModel.addSelectedItem(item) else viewModel.removeSelectedItem(item)
            updateActionFlow()
        })
        // 与 ViewModel 共用一个列表，重建后勾选状态不丢
        adapter.selectedItems = viewModel.selectedItems
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                drawable(R.drawable.divider_1dp)?.let { setDrawable(it) }
            }
        )

        binding.itemConvert.onThrottleClick {
            // Passes the view model's selectedItems list itself, in the order the items were added
            // to it.
            FileConvertActivity.image2Pdf(this, viewModel.selectedItems)
        }
        binding.itemCancel.onThrottleClick {
            // Clearing the shared list also unticks every image for the adapter, but rows already
            // bound still show their checkmarks until they are rebound, so every row is marked
            // changed.
            viewModel.selectedItems.clear()
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            updateActionFlow()
        }
        // Sets the action bar from the starting selection, which may already hold items because
        // the list belongs to the view model.
        updateActionFlow()
    }

    private fun updateActionFlow() {
        binding.actionFlow.show(viewModel.selectedItems.isNotEmpty())
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // Both collectors run only while the activity is started and restart on each start;
            // collectLatest drops an older PagingData once a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.imagePagerFlow.collectLatest { adapter.submitData(it) }
                }
                launch {
                    adapter.loadStateFlow.collectLatest {
                        // The empty view changes only after a refresh has finished. While loading,
                        // or after an error, itemCount 0 is not taken as an empty list.
                        if (it.refresh is LoadState.NotLoading) {
                            binding.layoutEmpty.root.show(adapter.itemCount == 0)
                        }
                    }
                }
            }
        }
    }
}
