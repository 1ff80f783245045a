// Stand-in for com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager of QMUI arch (com.qmuiteam:arch
// is not served by any registry here): keeps the stack of live activities, so a screen knows
// whether one lies beneath it.
package com.qmuiteam.qmui.arch

import android.app.Activity
import android.app.Application
import android.os.Bundle

object QMUISwipeBackActivityManager : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()
    private var application: Application? = null

    /** Starts tracking the app's activities; a later call with another Application starts anew. */
    @JvmStatic
    fun init(application: Application) {
        this.application?.unregisterActivityLifecycleCallbacks(this)
        activities.clear()
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The activity just beneath the given one, or null. */
    @JvmStatic
    fun penultimateActivity(activity: Activity): Activity? {
        val index = activities.indexOf(activity)
        return if (index > 0) activities[index - 1] else null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
