/*
 * Shows an about screen by inflating its view binding, setting it as content and then filling the
 * top bar, the version line and a channel line built from Values. loadAd is a separate path: it
 * shows a loading dialog, requests a reward ad through IncentivePangle, and closes the dialog
 * whichever callback arrives.
 */
package com.ralterix.android.esexplorer.ui.settings

import android.os.Bundle
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityAboutUsBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.utils.LoadingUtils

/**
 * @description-关于我们
 */
class AboutUsActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAboutUsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // initView reads binding, so it must run after binding is assigned, or the lateinit access
        // throws.
        initView()
    }

    private fun loadAd() {

        LoadingUtils.showLoadingDialog(this, "加载中")
        // The flag lets only the first of onSuccess or onFail get past its check, while either one
        // still closes the dialog.
        var isGoto = false
        IncentivePangle.INSTANCE.loadRewardAd(this, object : IncentivePangle.Callback {
            override fun onSuccess() {
                LoadingUtils.closeDialog()
                if (isGoto) return
                isGoto = true
            }

            override fun onFail(error: String) {
                LoadingUtils.closeDialog()
                if (isGoto) return
                isGoto = true

            }

        })

    }

    private fun initView() {
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick { finish() }
        binding.topBarLayout.setTitle(R.string.text_about_us)


        binding.appVersion.setText("版本号： 1.0.1")
        // Joins channelName and code with a hyphen after the label, so the line reads label,
        // channel name, "-", code.
        binding.appCode.setText("渠道号：" + Values.channelName + "-" + Values.code)
    }


}
