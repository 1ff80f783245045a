/*
 * Initializes TTAdSdk with mediation and multi-process support, then starts it and reports the
 * outcome through a Callback. Values.isInitPangle is set only when start succeeds, so later calls
 * return early.
 */
package com.ralterix.android.esexplorer.pangle

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

class InitPangle {
    companion object {
        val INSTANCE: InitPangle by lazy {
            InitPangle()
        }
    }

    /**
     * Returns without calling the callback when ads are disabled or already initialized. A failed
     * start leaves the flag false, so init can be retried.
     */
    fun init(activity: Application, callback: Callback){
        if (!Values.isAddPangle){
            return
        }
        if (Values.isInitPangle){
            return
        }
        TTAdSdk.init(activity,
            TTAdConfig.Builder()
                .appId(Values.pangleId)
                .debug(false)
                .useMediation(true)
                .supportMultiProcess(true) //是否支持多进程
                .build()
        )


        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Values.isInitPangle = true
                callback.onSuccess()
            }

            override fun fail(code: Int, msg: String) {
                // The code and message are concatenated with no separator.
                callback.onFail(code.toString()+msg)
            }
        })
    }

    interface Callback {
        fun onSuccess()
        fun onFail(error: String)
    }
}
