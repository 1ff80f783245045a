/*
 * Loads a splash ad through TTAdSdk with mediation request settings and renders it into a
 * caller-supplied ViewGroup, reporting through Callback. loadSplashAd applies the same Values and
 * MMKV gating used for interstitials, then requests the ad with a 10000 ms timeout. Once rendering
 * succeeds, showSplashAd registers a listener and attaches the splash view. On close it clears the
 * container, releases the mediation manager, calls onSuccess and calls uploadAdData. One shared
 * instance is exposed through INSTANCE.
 */
package com.ralterix.android.esexplorer.pangle

import android.app.Activity
import android.util.Log
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.ralterix.android.esexplorer.net.getAdApi
import com.ralterix.android.esexplorer.utils.MMKVUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashPangle {

    companion object {
        /**
         * Lazy, synchronized creation of the single shared instance.
         */
        val INSTANCE: SplashPangle by lazy { SplashPangle() }
    }

    /**
     * The slot has an accepted image size of 0 by 0 and enables splash preload. Its mediation
     * request info names the "pangle" network with the splash code and id from Values and an empty
     * final argument.
     */
    private fun buildSplashAdslot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(Values.splashPangleId)
            .setImageAcceptedSize(0 , 0)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setSplashPreLoad(true)
                    .setMediationSplashRequestInfo(
                        object : MediationSplashRequestInfo(
                            "pangle",
                            Values.splashPangleCode,
                            Values.pangleId,
                            ""
                        ) {
                        }
                    )
                    .build()
            )
            .build()
    }

    fun loadSplashAd(container: ViewGroup, act: Activity, callback: Callback) {
        // Any blocking in-memory flag ends the call with onFail("close") before an ad native
        // object is created.
        if (!Values.isAddPangle || Values.isBlackPeople || !Values.isInitPangle) {
            callback.onFail("close")
            return
        }
        // The persisted flag is checked as a second gate; the cast expects a Boolean from
        // MMKVUtils.
        val isBlackPeople = MMKVUtils.get(Values.IS_BLACK_PEOPLE, false) as Boolean
        if (isBlackPeople) {
            callback.onFail("close")
            return
        }
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(act)
        mTTAdNative.loadSplashAd(
            buildSplashAdslot(),
            object : TTAdNative.CSJSplashAdListener {

                // Load success does nothing, because showing waits for onSplashRenderSuccess.
                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                }

                override fun onSplashLoadFail(csjAdError: CSJAdError?) {
                    // The !! throws if the SDK passes a null error; otherwise the code and msg are
                    // appended with no separator.
                    callback?.onFail("开屏广告onSplashLoadFail" + csjAdError!!.code + csjAdError.msg)
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                    // Render success is the only path that shows the ad and can lead to onSuccess.
                    showSplashAd(act, csjSplashAd, container, callback)
                }

                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError?) {
                    // Render failure reports through onFail with the same code and message format
                    // as a load failure.
                    callback?.onFail("开屏广告onSplashRenderFail" + csjAdError!!.code + csjAdError.msg)
                }

            },
            10000
        )
    }

    interface Callback {
        fun onSuccess(result: String)
        fun onFail(error: String)
    }

    /**
     * A null ad is ignored and no callback runs. The listener is attached before showSplashView,
     * so show and close events are observed. If the container is null, the listener is set but
     * nothing is displayed.
     */
    internal fun showSplashAd(act: Activity, ad: CSJSplashAd?, container: ViewGroup?, callback: Callback?) {
        if (ad != null) {
            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
                    // When the mediation manager and its showEcpm are both present, the display
                    // price, network name and slot id are logged.
                    ad.mediationManager.let { mediationManager ->
                        if (
                            mediationManager != null) {
                            if (
                                mediationManager
                                    .showEcpm
                                != null) {
                                val ecpm = mediationManager.showEcpm
                                Log.d(
                                    "TMe穿山甲广告日志",
                                    "开屏------广告展示,价格:" +
                                            mediationManager.showEcpm.ecpm +
                                            ",adn名称:" + mediationManager.showEcpm.sdkName +
                                            ",代码为id:" + mediationManager.showEcpm.slotId
                                )
                            }
                        }
                    }
                }

                override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {

                }

                override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, closeType: Int) {
                    // The !! holds because the view can only be shown, and so closed, when the
                    // container was non-null at show time; closeType is not examined.
                    container!!.removeAllViews()
                    ad.mediationManager.destroy()
                    callback?.onSuccess("开屏广告关闭")
                    uploadAdData()
                }

            })

            container?.let { ad.showSplashView(it) }
        }
    }

    /**
     * Same upload as in InsertPangle: skipped when the stored IS_OAID_DATA string is empty,
     * otherwise sent on Dispatchers.IO with all exceptions caught by runCatching and no result
     * passed back.
     */
    fun uploadAdData() {
        val adUploadLogUser = MMKVUtils.get(Values.IS_OAID_DATA, "") as String
        if (adUploadLogUser.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                getAdApi().adUploadLogUser(
                    adUploadLogUser,
                    Values.channelName,
                    Values.AppName,
                    Values.externalIP
                )
            }.onSuccess {
                it.code
            }.onFailure {
                // Upload failures are ignored
            }
        }
    }
}
