/*
 * Reports whether the active network is connected. With no active network, activeNetworkInfo is
 * null, so the answer is false rather than a crash.
 */
package com.jallenia.ad.util

import android.content.Context
import android.net.ConnectivityManager
import splitties.init.appCtx

/**
 * Network state through the application context (splitties appCtx, set up at app start).
 */
object NetworkUtil {

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
