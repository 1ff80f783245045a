/*
 * Shows a full-screen reward video picked at random from urlList and runs a countdown in seconds
 * that starts the first time playback reaches the playing state. Extras from startActivity set
 * looping, mute and the countdown length. Progress is held in residueTime, timing and
 * invokeOnShow. The player listener, the close button, the leave dialog and onPause/onResume all
 * share these to stop and restart the countdown from the seconds left. Closing before zero asks
 * for confirmation; closing after zero, giving up and the countdown end each report to
 * LocalRewardBridge.
 */
package com.jallenia.ad.rewardvideo

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jallenia.ad.R
import kotlinx.coroutines.Job
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class RewardVideoActivity : LocalBaseActivity<BaseViewModel<*>>() {

    var ivClose: View? = null
    var tvRewardTime: TextView? = null
    var videoView: VideoView? = null
    var ll: View? = null

    /**
     * Guards against starting a second countdown. It is set on start and cleared only by
     * stopCountDownCoroutines.
     */
    private var timing: Boolean = false
    /**
     * Makes LocalRewardBridge.onShow run at most once per activity instance, and decides whether
     * onResume may restart the countdown.
     */
    private var invokeOnShow: Boolean = false
    private var job: Job? = null
    /**
     * Seconds left. Each tick writes it back, so a restarted countdown continues from where it
     * stopped instead of starting over.
     */
    private var residueTime: Int = 0
    private var countdownTime: Int = MAX_TIME

    private var leaveDialog: Dialog? = null

    var urlList: MutableList<String> = mutableListOf()

    /**
     * Runs at construction, before onCreate, so urlList already holds two entries when initView
     * calls random().
     */
    init {
        urlList.add("https://videos.example/video/264be6abb0b977e78450dbc777ff794f.mp4")
        urlList.add("https://videos.example/video/71790e2fb31bc02187add67e0f85a648.mp4")
    }

    override fun getLayoutId(): Int = R.layout.activity_local_reward

    override fun initDataObserver() {

    }

    companion object {
        const val MAX_TIME = 10
        const val LOOP_PLAYER = "loop_player"
        const val IS_MUTE = "is_mute"
        const val COUNTDOWN_TIME = "countdown_time"

        /**
         * If an extra is missing, initView falls back to the same defaults: looping on, sound on,
         * MAX_TIME seconds.
         */
        fun startActivity(
            context: Context,
            countdownTime: Int = MAX_TIME,
            loopPlayer: Boolean = true,
            isMute: Boolean = false
        ) {
            val intent = Intent(context, RewardVideoActivity::class.java)
            intent.putExtra(LOOP_PLAYER, loopPlayer)
            intent.putExtra(IS_MUTE, isMute)
            intent.putExtra(COUNTDOWN_TIME, countdownTime)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off the opening transition by setting zero animations before super. finish does
        // the same on exit.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        val path = urlList.random()
        val loopPlayer = intent?.getBooleanExtra(LOOP_PLAYER, true) ?: true
        val isMute = intent?.getBooleanExtra(IS_MUTE, false) ?: false
        countdownTime = intent?.getIntExtra(COUNTDOWN_TIME, MAX_TIME) ?: MAX_TIME
        residueTime = countdownTime
        videoView = findViewById(R.id.videoView)
        videoView?.apply {
            setUrl(path)
            setLooping(loopPlayer)
            setMute(isMute)
            start()
        }
        ll = findViewById(R.id.ll)
        ivClose = findViewById(R.id.iv_close)
        tvRewardTime = findViewById(R.id.tv_reward_time)
        // The countdown bar and close button stay hidden until the player reports STATE_PLAYING.
        ll?.visibility = View.GONE
        ivClose?.visibility = View.GONE

        initListener()
    }

    private fun initListener() {
        ivClose?.setOnClickListener {
            // While seconds remain, the video and countdown pause before the dialog opens. The
            // dialog text shows the configured total, countdownTime.
            if (residueTime > 0) {
                videoView?.pause()
                stopCountDownCoroutines()

                leaveDialog = showLeaveDialog(
                    countdownTime.toString(),
                    giveUpBack = {
                        LocalRewardBridge.inValidAndClose()
                        finish()
                    },
                    continueBack = {
                        startCountDownCoroutines()
                        videoView?.resume()
                    })

            } else {
                LocalRewardBridge.onRewardAndClose()
                finish()
            }
        }

        videoView?.setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                Log.d("zfj", "playState:$playState")
                when (playState) {
                    VideoView.STATE_ERROR -> {
                        stopCountDownCoroutines()
                        LocalRewardBridge.inValid()
                    }
                    VideoView.STATE_IDLE -> {
                        stopCountDownCoroutines()
                    }
                    VideoView.STATE_PLAYING -> {
                        // Repeated PLAYING events, such as after a resume, are ignored by the
                        // timing check in startCountDownCoroutines.
                        if (residueTime > 0) {
                            ll?.visibility = View.VISIBLE
                            ivClose?.visibility = View.VISIBLE
                            startCountDownCoroutines()
                        }
                    }
                }
            }
        })
    }

    internal fun startCountDownCoroutines() {
        if (timing) return
        timing = true
        if (!invokeOnShow) {
            LocalRewardBridge.onShow()
            invokeOnShow = true
        }
        // Cancels any leftover job so that only one ticks. The new job starts from residueTime and
        // is bound to lifecycleScope.
        job?.cancel()
        job = countDownCoroutines(residueTime, {
            residueTime = it
            tvRewardTime?.text = "奖励将于${it}s后发放"
        }, {
            tvRewardTime?.text = ""
            ll?.visibility = View.GONE
            LocalRewardBridge.onReward()
        }, lifecycleScope)
    }

    private fun stopCountDownCoroutines() {
        job?.cancel()
        timing = false
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
        stopCountDownCoroutines()
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
        // Before the first PLAYING event invokeOnShow is false, so the countdown is left for the
        // player listener to start.
        if (residueTime > 0) {
            if (invokeOnShow) {
                startCountDownCoroutines()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.release()
        stopCountDownCoroutines()
        // Dismissing here keeps a shown dialog from staying attached to the destroyed activity's
        // window.
        leaveDialog?.dismiss()
        leaveDialog = null
    }

    /**
     * The back key does nothing because super is not called. Leaving goes through the close button
     * and its dialog.
     */
    override fun onBackPressed() {
    }

    private fun showLeaveDialog(
        time: String,
        giveUpBack: () -> Unit,
        continueBack: () -> Unit
    ): Dialog {
        val dialog = Dialog(this, R.style.NormalDialogStyle)
        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_close_confirm, null)
        // Each !! throws if the dialog layout lacks that view.
        val tvTip = view.findViewById<TextView>(R.id.tv_tip)!!
        val tvGiveUp = view.findViewById<View>(R.id.tv_give_up)!!
        val tvContinue = view.findViewById<View>(R.id.tv_continue)!!
        tvTip.text = "观看视频${time}s后即可获得奖励"
        tvGiveUp.setOnClickListener {
            dialog.dismiss()
            giveUpBack()
        }
        tvContinue.setOnClickListener {
            dialog.dismiss()
            continueBack()
        }
        dialog.setContentView(view)
        val window = dialog.window
        window?.apply {
            val attr = attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = attr
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Back or an outside touch cancels the dialog, which is handled the same as choosing to
        // continue.
        dialog.setOnCancelListener {
            continueBack()
        }
        dialog.show()
        return dialog
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
