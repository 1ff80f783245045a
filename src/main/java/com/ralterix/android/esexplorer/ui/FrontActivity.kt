/*
 * Launch screen that shows a looping progress bar, sets shared flags in Values and persists the
 * first-ad key. When isAddPangle is false it finishes at once; otherwise it waits for SplashPangle
 * to report success or failure. Both callbacks simply finish, so the activity closes whatever the
 * ad outcome.
 */
package com.ralterix.android.esexplorer.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle

import com.ralterix.android.esexplorer.databinding.ActivityLauncherBinding
import com.ralterix.android.esexplorer.pangle.SplashPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.utils.MMKVUtils

class FrontActivity : BaseActivity() {


    private var animator: ObjectAnimator? = null
    private lateinit var binding: ActivityLauncherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showProgressLoading()

        Values.isOpenNotBackAd = true
        Values.isClearData = true
        MMKVUtils.save(Values.IS_OPEN_FRIST_AD, true)

        // isAddPangle starts as false in Values, so unless other code sets it to true, this goes
        // straight to finish().
        if (Values.isAddPangle) {
            SplashPangle.INSTANCE.loadSplashAd(
                binding.splashAdContainer,
                this@FrontActivity,
                object : SplashPangle.Callback {
                    override fun onSuccess(result: String) {
                        finish()
                    }

                    override fun onFail(error: String) {
                        finish()
                    }
                })
        } else {
            finish()
        }

    }


    private fun showProgressLoading() {
        // Animates the bar's progress property from 0 to 100 over 10 seconds, then restarts from 0
        // indefinitely; the animator is kept in the field.
        animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100).apply {
            duration = 10000 // 动画持续时间(毫秒)
            repeatMode =
                ValueAnimator.RESTART // 重复模式(从头开始重复)
            repeatCount =
                ValueAnimator.INFINITE // 无限重复
            start()
        }
    }

}
