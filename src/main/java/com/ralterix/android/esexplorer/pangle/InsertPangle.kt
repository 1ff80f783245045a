/*
 * Loads a full-screen interstitial video through the TTAdSdk ad manager and shows it once the SDK
 * reports it cached, reporting back through Callback. loadInterstitialFullAd first checks flags in
 * Values and a persisted MMKV flag, then builds the slot and requests the ad. The cached ad is
 * handed to showInterstitialFullAd. On close, that method releases the mediation manager, calls
 * onSuccess and starts uploadAdData, which posts a log record on an IO coroutine. Callers share
 * one instance through INSTANCE.
 */
package com.ralterix.android.esexplorer.pangle

import android.app.Activity
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.esexplorer.net.getAdApi
import com.ralterix.android.esexplorer.utils.MMKVUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InsertPangle {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread creates the
         * single shared instance.
         */
        val INSTANCE: InsertPangle by lazy { InsertPangle() }
    }

    /**
     * The slot uses the interstitial code id and orientation value 2, and its mediation settings
     * leave sound unmuted.
     */
    private fun buildInterstitialFullAdslot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(Values.insertPangleId)
            .setOrientation(2)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(false).build())
            .build()
    }

    fun loadInterstitialFullAd(act: Activity, calllBack: Callback) {
        // If any of the three in-memory flags blocks ads, the caller gets onFail("close") and the
        // SDK is never touched.
        if (!Values.isAddPangle || Values.isBlackPeople || !Values.isInitPangle) {
            calllBack.onFail("close")
            return
        }
        // The same condition is also checked against the persisted value; the cast assumes
        // MMKVUtils returns a Boolean for this key.
        val isBlackPeople = MMKVUtils.get(Values.IS_BLACK_PEOPLE, false) as Boolean
        if (isBlackPeople) {
            calllBack.onFail("close")
            return
        }
        TTAdSdk.getAdManager().createAdNative(act).loadFullScreenVideoAd(
            buildInterstitialFullAdslot(),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    // Code and message are joined with no separator, so code 20001 with message
                    // "timeout" gives "onError20001timeout".
                    calllBack.onFail("onError" + code + message)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

                }

                override fun onFullScreenVideoCached() {

                }

                // Only this overload triggers showing, which waits until the video is available
                // locally; the load callback and the no-argument cached callback do nothing.
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    showInterstitialFullAd(act, ad, calllBack)
                }
            }
        )
    }

    /**
     * onFail receives a reason string, and onSuccess is called only after the shown ad is closed.
     */
    interface Callback {
        fun onSuccess()
        fun onFail(error: String)
    }

    /**
     * The ad is shown only if it is non-null and its mediation manager reports ready; otherwise
     * the method returns and neither callback method runs.
     */
    internal fun showInterstitialFullAd(act: Activity, ad: TTFullScreenVideoAd?, calllBack: Callback) {
        if (ad != null) {
            if (ad.mediationManager.isReady) {
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        ad.mediationManager.let { mediationManager ->
                            if (mediationManager != null) {
                                if (mediationManager.showEcpm != null) {
                                    Log.d(
                                        "TMe穿山甲广告日志",
                                        "插屏------广告展示,价格:" +
                                                mediationManager.showEcpm.ecpm +
                                                ",adn名称:" + mediationManager.showEcpm.sdkName +
                                                ",代码为id:" + mediationManager.showEcpm.slotId
                                    )
                                }
                            }
                        }
                    }

                    override fun onAdClose() {
                        // The mediation manager is destroyed first, then the caller is notified,
                        // then the upload starts.
                        ad.mediationManager.destroy()
                        calllBack.onSuccess()
                        uploadAdData()
                    }

                    override fun onAdVideoBarClick() {

                    }

                    override fun onSkippedVideo() {

                    }

                    override fun onVideoComplete() {

                    }
                })
                ad.showFullScreenVideoAd(act)
            }
        }
    }

    /**
     * Does nothing when the stored IS_OAID_DATA string is empty. Otherwise it sends it with
     * channel, app name and external IP from a fire-and-forget coroutine on Dispatchers.IO, and
     * runCatching keeps any exception from reaching the caller.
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
