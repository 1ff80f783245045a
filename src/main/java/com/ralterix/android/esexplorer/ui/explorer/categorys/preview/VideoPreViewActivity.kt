/*
 * Shows one video full screen from a name and URL. launch stores both in the companion and in
 * Intent extras, and onCreate reads the extras back before building the top bar. Playback is
 * driven by the lifecycle: two coroutines call start() each time the activity reaches STARTED and
 * resume() each time it reaches RESUMED. onPause pauses the player, and onDestroy releases it.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.databinding.ActivityVideoPreviewBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.launch
import xyz.doikki.videocontroller.StandardVideoController

class VideoPreViewActivity : BaseActivity() {
    lateinit var binding: ActivityVideoPreviewBinding

    companion object {
        private lateinit var viedoName: String
        private  lateinit var viedoUrl:String


        /**
         * Name and URL are kept in the companion and also passed as Intent extras, so onCreate
         * can restore them when the activity is recreated in a new process.
         */
        fun launch(context: Context, name: String, url: String) {
            viedoName = name
            viedoUrl = url
            val intent = Intent(context, VideoPreViewActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
    private lateinit var controller: StandardVideoController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra keeps the companion value, so either launch or the extras must have set
        // both fields before initView and start read them.
        intent.getStringExtra("name")?.let { viedoName = it }
        intent.getStringExtra("url")?.let { viedoUrl = it }
        initView()
        stateFlow()
    }

    private fun stateFlow() {
        lifecycleScope.launch{
            // The block runs again on every return to STARTED, so coming back from the background
            // sets the URL again and attaches a fresh controller before start.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                start()
            }
        }
        lifecycleScope.launch{
            // Paired with the pause in onPause, so playback continues after each pause and resume
            // cycle.
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                binding.videoView.resume()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only here is the player released; onPause just pauses it, so it can resume later.
        binding.videoView.release()
    }

    private fun initView() {
        binding.topBar.setTitle(viedoName)
        binding.topBar.titleView?.setEllipsize(TextUtils.TruncateAt.MIDDLE)
        val leftBackImageButton = binding.topBar.addLeftBackImageButton()
        leftBackImageButton.onThrottleClick {
            finish()
        }
    }

    fun start() {
        binding.videoView.setUrl(viedoUrl)
        // Each call to start replaces the previous controller in this field with a new one.
        controller = StandardVideoController(this)
        controller.addDefaultControlComponent("标题", false)
        binding.videoView.setVideoController(controller)
        binding.videoView.start()
    }



    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }
}
