/*
 * Runs the startup sequence behind a looping progress bar. It fetches the external IP, waits for
 * connectivity, then asks the ad server whether ads are switched on. With ads on, it initializes
 * the ad SDK if needed, reads the OAID, runs a blacklist check with the OAID and IP, and then
 * shows a splash ad. With ads off, it asks for privacy consent until that is accepted once. Later
 * steps read what earlier steps stored in the shared Values object and in MMKV, so the order IP,
 * switches, OAID, blacklist, ad must hold. Most branches end in goToMainActivity, which opens
 * MainActivity and closes this screen.
 */
package com.ralterix.android.esexplorer.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.jallenia.ad.util.NetworkUtil
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityLauncherBinding
import com.ralterix.android.esexplorer.dialog.PrivacyDialog
import com.ralterix.android.esexplorer.net.getAdApi
import com.ralterix.android.esexplorer.net.getIpApi
import com.ralterix.android.esexplorer.pangle.DemoHelper
import com.ralterix.android.esexplorer.pangle.InitPangle
import com.ralterix.android.esexplorer.pangle.SplashPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.main.MainActivity
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.ralterix.android.esexplorer.utils.MMKVUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CustomSplashScreen")
class LauncherActivity : BaseActivity() {

    private var mSplashContainer: FrameLayout? = null

    companion object {
        /**
         * Delay in milliseconds between confirming connectivity and calling next().
         */
        private const val DELAY_START_SPLASH_AD: Long = 500
    }

    private lateinit var binding: ActivityLauncherBinding
    /**
     * Polls connectivity while offline; its own task cancels it once the network is back.
     */
    var dialogTimer: Timer? = null
    private lateinit var animator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showProgressLoading()
        // These flags are reset on every launch, before any network step runs.
        Values.isOpenNotBackAd = false
        Values.isClearData = false
        MMKVUtils.save(Values.IS_OPEN_FRIST_AD, false)
        // The whole chain starts here; startData runs only after the IP request finishes, whether
        // it succeeds or fails.
        getExternalIpData()
    }


    private fun showProgressLoading() {
        // Fills the bar from 0 to 100 over 10 seconds and restarts forever, so it keeps moving
        // however long startup takes.
        animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100)

        // 设置动画时长（示例为10秒）
        animator!!.setDuration(10000)

        // 设置反复模式和次数
        animator!!.setRepeatMode(ValueAnimator.RESTART)
        animator!!.setRepeatCount(ValueAnimator.INFINITE)

        // 启动动画
        animator!!.start()
    }

    private fun startData() {
        mSplashContainer = findViewById<View>(R.id.splash_ad_container) as FrameLayout
        // This is a var so the timer task below can re-read it on each poll.
        var accessNetwork = NetworkUtil.isConnected()
        if (!accessNetwork) {
            LoadingUtils.showLoadingDialog(this, "网络请求中")
            dialogTimer = Timer()
            // 每 200 毫秒检查一次网络，连通后继续启动流程
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    // run executes on the Timer's own thread, not the main thread.
                    accessNetwork = NetworkUtil.isConnected()
                    if (accessNetwork) {
                        LoadingUtils.closeDialog()
                        // Cancelling both the task and the timer stops the 200 ms polling, so
                        // next() is posted only once.
                        cancel()
                        dialogTimer?.cancel()
                        val r = Runnable {
                            // 该任务延迟 500 毫秒后执行
                            next()
                        }
                        mHandler!!.postDelayed(r, DELAY_START_SPLASH_AD)
                    }
                }
            }
            // The first check runs at once, then every 200 ms until connected.
            dialogTimer?.schedule(task, 0, 200)
        } else {
            val r = Runnable {
                // 该任务延迟 500 毫秒后执行
                next()
            }
            mHandler!!.postDelayed(r, DELAY_START_SPLASH_AD)
        }
    }

    private fun next() {
        // The request runs on IO; each result switches back to Main before it touches dialogs or
        // navigation.
        lifecycleScope.launch (Dispatchers.IO) {
            runCatching {
                getAdApi().adSwitches(Values.AppName, Values.channelName, Values.code)
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    // Any code other than 200 goes straight to the main screen.
                    if (it.code == 200) {
                        // Kept in Values so that loadPangle can re-check the same switch later.
                        Values.isAddPangle = it.data.stauts
                        if (Values.isAddPangle) {
                            // When the SDK is already initialized, init is skipped and the flow
                            // goes straight to the OAID lookup.
                            if (!Values.isInitPangle) {
                                InitPangle.INSTANCE.init(application, object : InitPangle.Callback {
                                    override fun onSuccess() {
                                        getOaidData()
                                    }
                                    override fun onFail(error: String) {
                                        Log.d("TAG", "初始化失败$error")
                                        // If SDK init fails, the OAID, blacklist and splash-ad
                                        // steps are all skipped.
                                        goToMainActivity()
                                    }
                                })
                            } else {
                                getOaidData()
                            }
                        } else {
                            // With ads off, the accepted flag is persisted, so the dialog appears
                            // only until the user accepts once.
                            val isAccept =
                                MMKVUtils.get(Values.IS_ACCEPT_AGREEMENT, false) as Boolean
                            if (!isAccept) {
                                val privacyDialog = PrivacyDialog(this@LauncherActivity, false, {
                                    MMKVUtils.save(Values.IS_ACCEPT_AGREEMENT, true)
                                    goToMainActivity()
                                }, {
                                    // Declining closes the launcher without opening MainActivity.
                                    finish()
                                })
                                privacyDialog.show()
                            } else {
                                goToMainActivity()
                            }
                        }
                    } else {
                        goToMainActivity()
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    // Any failure reruns the whole switch request at once, so startup stays here
                    // until a request succeeds.
                    next()
                }
            }
        }
    }

    fun getOaidData() {
        val demoHelper = DemoHelper({ oaid ->
            Values.oaid = oaid!!
            // The same OAID is saved under two keys.
            MMKVUtils.save(Values.DETECTION_OAID_DATA, Values.oaid)
            MMKVUtils.save(Values.IS_OAID_DATA, Values.oaid)
            // The blacklist check also sends Values.externalIP, which is set only if the earlier
            // IP fetch returned an origin.
            getBlacklistCheck(oaid)
        }, "msaoaidsec")
        demoHelper.getDeviceIds(this@LauncherActivity, true, false, false)
    }

    fun getBlacklistCheck(oaid: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                getAdApi().getBlacklistCheck(oaid, Values.channelName, Values.AppName, Values.externalIP)
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    // A non-200 blacklist reply skips the splash ad and goes to the main screen.
                    if (it.code == 200) {
                        Log.d("接口回调", "用户信息返回成功")
                        // The blacklist status is kept in memory for this run and in MMKV for
                        // later reads.
                        Values.isBlackPeople = it.data.stauts
                        MMKVUtils.save(Values.IS_BLACK_PEOPLE, it.data.stauts)
                        // Only a 200 reply leads on to the splash ad.
                        loadPangle()
                    } else {
                        goToMainActivity()
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    // A request failure also skips the ad and opens the main screen.
                    goToMainActivity()
                }
            }
        }

    }
    fun loadPangle () {
        // Re-reads the ad switch stored by next(), so a disabled switch skips the ad.
        if (Values.isAddPangle) {
            val splashPangle = SplashPangle.INSTANCE
            splashPangle.loadSplashAd(binding.splashAdContainer, this,
                object :SplashPangle.Callback {
                    // Both callbacks navigate the same way, so the outcome of the ad never changes
                    // where the user goes.
                    override fun onSuccess(result: String) {
                        goToMainActivity()
                    }

                    override fun onFail(error: String) {
                        goToMainActivity()
                    }
                })
        } else {
            goToMainActivity()
        }
    }

    /**
     * The exit point shared by the whole flow; every success and failure path that does not
     * finish() or retry lands here.
     */
    fun goToMainActivity() {
        startMain()
    }

    private fun startMain() {
        // 使用协程处理 startMain 的逻辑
        lifecycleScope.launch() {
            val intent = Intent(this@LauncherActivity, MainActivity::class.java)
            startActivity(intent)
            finish() // 结束当前活动
            // 设置无缝过渡效果
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
    fun getExternalIpData() {
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                getIpApi().getExternalIP()
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    // 检查响应是否非空，以 origin 不为空作为判断标准
                    if (it != null && !it.origin.isNullOrEmpty()) {
                        // 在UI线程中处理成功响应
                        Values.externalIP = it.origin
                        MMKVUtils.save(Values.IS_EXTERNAL_IP, Values.externalIP)
                        Log.d("Ip", "ip---" + Values.externalIP)
                        startData()
                    } else {
                        // An empty reply still continues startup and leaves Values.externalIP as
                        // it was.
                        startData()
                    }
                }

            }.onFailure { e ->
                withContext(Dispatchers.Main) {
                    // 在UI线程中处理异常
                    startData()
                }
            }
        }
    }

}
