/*
 * Application entry point that starts the Koin container, passes the remaining startup work to the
 * injected AppInitial, and hands Coil the image loader held in Koin. The injected properties
 * resolve lazily and need startKoin to have run in onCreate before they are read. A lifecycle
 * callback counts started activities to detect when the app goes to and returns from the
 * background, and on a return it may open FrontActivity.
 */
package com.ralterix.android.esexplorer

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.Bundle
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.FrontActivity
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import splitties.init.injectAsAppCtx

class App : Application(), ImageLoaderFactory, KoinComponent {
    /**
     * Result of isAppOnForeground taken at each background or foreground change; starts true, and
     * the value from going to background decides on the next return whether FrontActivity opens.
     */
    var isInApp = true
    /**
     * Activities started but not yet stopped; 0 means none is visible.
     */
    private var countActivity = 0
    private var isBackground = false

    private val appInitial: AppInitial by inject()

    private val imageLoader: ImageLoader by inject()

    override fun newImageLoader(): ImageLoader {
        return imageLoader
    }

    fun isAppOnForeground(): Boolean {
        val activityManager =
            applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName
        // A null process list counts as not foreground; only this package's own process at
        // IMPORTANCE_FOREGROUND returns true.
        val appProcesses = activityManager.runningAppProcesses ?:return false
        appProcesses.forEach { appProcess ->
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        // splitties' appCtx, set by its startup provider where library manifests are merged
        injectAsAppCtx()

        // Must precede appInitial.init, because appInitial and imageLoader are looked up in this
        // container on first access.
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(this@App)
            // loads properties from assets/ad.properties file
            androidFileProperties("ad.properties")
            androidFileProperties("project.properties")
            androidFileProperties("host.properties")
            modules(appModule, fileModule)
        }

        appInitial.init(this)

        initBackgroundCallBack()
    }

    private fun initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                //监听到页面的可见
                countActivity++
                if (countActivity == 1 && isBackground) {
                    isBackground = false
                    // 从后台回到前台时展示前台页面
                    if (Values.isAddPangle && !isInApp) {
                        val intent = Intent(activity, FrontActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    isInApp = isAppOnForeground()
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                //监听到页面的不可见
                countActivity--
                if (countActivity <= 0 && !isBackground) {
                    isBackground = true
                    // Taken just after the last stop; if the process still reports foreground, the
                    // next return skips FrontActivity.
                    isInApp = isAppOnForeground()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
        })
    }
}
