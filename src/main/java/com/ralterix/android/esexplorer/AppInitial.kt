/*
 * Runs the one-time startup work that App calls after Koin starts: QMUI swipe-back, MMKV, the
 * uncaught exception handler chain, guest login and the video player factory. Guest login collects
 * the token flow in the injected app scope for as long as that scope lives, and it logs in as a
 * guest each time the token is null or blank.
 */
package com.ralterix.android.esexplorer

import android.app.Application
import com.ralterix.android.repository.repo.login.LoginRepository
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class AppInitial: KoinComponent, Thread.UncaughtExceptionHandler {
    fun init(app: Application) {
        initQMUI(app)
        MMKV.initialize(app)
        // Installs this object as the default handler; uncaughtException passes uncaught
        // throwables on to the handler that was installed before it.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        guestLogin()
        initDkPlayer()
    }

    private val appScope:CoroutineScope by inject()

    private val loginRepository: LoginRepository by inject()

    private fun guestLogin() {
        appScope.launch {
            // collectLatest cancels an unfinished guestLogin call when a newer token value
            // arrives.
            loginRepository.tokenFlow().collectLatest {
                if (it.isNullOrBlank()) loginRepository.guestLogin()
            }
        }
    }

    private fun initQMUI(app: Application) {
        QMUISwipeBackActivityManager.init(app)
    }

    private fun initDkPlayer(){
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .build()
        )
    }

    /**
     * Stays null until init runs, and it is also null when no default handler was set before it.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(t: Thread, e: Throwable) {
        previousHandler?.uncaughtException(t, e)
    }

}
