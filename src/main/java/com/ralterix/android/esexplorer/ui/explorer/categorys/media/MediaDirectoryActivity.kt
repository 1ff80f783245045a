/*
 * Lists the media directories for one media type, images or videos, which is chosen by an intent
 * extra. onCreate builds the views, starts collecting the view model's directory flow and may then
 * load an interstitial ad. The lazily read type is passed into the view model as a parameter, so
 * the screen and its data agree on it. Each list the flow emits drives both the empty view and the
 * adapter.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.media

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ActivityRecyclerViewBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaDirectoryActivity : BaseActivity() {
    lateinit var binding: ActivityRecyclerViewBinding
    /**
     * If the extra is missing, the type falls back to MediaTypeImage.
     */
    private val mediaType: Int by lazy {
        intent.getIntExtra(ExtraMediaType, MediaTypeImage)
    }
    val viewModel: MediaDirectoryViewModel by viewModel { parametersOf(mediaType) }

    lateinit var adapter: MediaDirectoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView must run before collectFlow, because the collector uses the lateinit binding
        // and adapter.
        initView()
        collectFlow()
        loadInsertAd()
    }

    fun loadInsertAd() {
        // The ad is requested only when the global flag is set.
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(this, object :
                InsertPangle.Callback {
                override fun onSuccess() {

                }

                override fun onFail(error: String) {

                }
            })
        }
    }


    private fun initView() {
        // Any value other than MediaTypeImage, including MediaTypeVideo, gets the video title.
        binding.topBar.setTitle(if (mediaType == MediaTypeImage) "图片" else "视频")
        binding.topBar.addLeftBackImageButton().onThrottleClick {
            finish()
        }

        // Tapping a directory opens its files, passing on the directory name and the same media
        // type.
        adapter = MediaDirectoryAdapter { mediaDirectory ->
            MediaFileActivity.launch(this, mediaDirectory.dirName, mediaType)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the first item gets a top offset, so rows are spaced by bottom offsets
                // alone. For example, at density 2.75 the offset is (16 * 2.75).toInt() = 44 px.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (16 * resources.displayMetrics.density).toInt()
                }
                outRect.left = (resources.displayMetrics.density * 16).toInt() // 16dp 转换为像素
                outRect.right = (resources.displayMetrics.density * 16).toInt() // 16dp 转换为像素
                outRect.bottom = (16 * resources.displayMetrics.density).toInt() // 16dp 转换为像素
            }
        })
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and restarts when it is
            // started again, so hidden views get no updates.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops work on an older list once a newer one arrives. The
                    // empty view's visibility follows whether the list is empty.
                    viewModel.mediaDirectoryFlow.collectLatest {
                        binding.emptyView.root.show(it.isEmpty())
                        adapter.submitList(it)
                    }
                }
            }
        }
    }

    /**
     * The extra key is private, so callers choose the type through launchForVideo or
     * launchForImage.
     */
    companion object {
        private const val ExtraMediaType = "mediaType"
        const val MediaTypeVideo = 1
        const val MediaTypeImage = 2
        fun launchForVideo(context: Context) {
            val intent = Intent(context, MediaDirectoryActivity::class.java)
            intent.putExtra(ExtraMediaType, MediaTypeVideo)
            context.startActivity(intent)
        }

        fun launchForImage(context: Context) {
            val intent = Intent(context, MediaDirectoryActivity::class.java)
            intent.putExtra(ExtraMediaType, MediaTypeImage)
            context.startActivity(intent)
        }
    }
}
