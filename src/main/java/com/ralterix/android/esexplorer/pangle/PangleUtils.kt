/*
 * Converts display sizes for ad requests using the device's display metrics.
 */
package com.ralterix.android.esexplorer.pangle

import android.app.Activity
import android.content.Context

/**
 * Sizes for ad requests, in pixels of this device.
 */
object PangleUtils {

    fun getScreenWidthInPx(activity: Activity): Int {
        return activity.resources.displayMetrics.widthPixels
    }

    fun dp2px(context: Context, dp: Float): Int {
        // Rounds half up: 11dp at density 1.5 is 16.5, plus 0.5 gives 17.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
