/*
 * Loads a rewarded video ad through TTAdSdk, shows it once it is cached and reports the result
 * through a Callback. loadRewardAd first checks several Values flags and a stored MMKV flag and
 * fails with "close" if any of them blocks ads; otherwise it requests an ad with the slot from
 * buildRewardAdslot. When the cached overload fires, showRewardAD attaches an interaction listener
 * and shows the ad. Closing the ad destroys its mediation manager, reports success and then calls
 * uploadAdData, which sends the stored OAID value on an IO coroutine if one is stored.
 */
package com.ralterix.android.esexplorer.pangle

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.esexplorer.net.getAdApi
import com.ralterix.android.esexplorer.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IncentivePangle {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller shares one instance that is
         * created on first access.
         */
        val INSTANCE: IncentivePangle by lazy {
            IncentivePangle()
        }
    }

    /**
     * A new slot is built for each request, and audio is muted through the mediation parameters.
     */
    private fun buildRewardAdslot(): AdSlot {
        return AdSlot.Builder()
            // 设置广告位id
            .setCodeId(Values.incentivePangleId)
            // 只支持竖屏
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder().setMuted(true).build()
            ) // 设置穿山甲聚合自定义参数，选填
            .build()
    }

    /**
     * All four gates report the same "close" string, so the caller cannot tell which one blocked
     * the ad. Loading needs Values.isInitPangle to be true, and InitPangle sets it after a
     * successful start.
     */
    fun loadRewardAd(act: Activity, callback: Callback) {
        if (!Values.isAddPangle){
            callback.onFail("close")
            return
        }
        if (Values.isBlackPeople){
            callback.onFail("close")
            return
        }
        if (!Values.isInitPangle){
            //初始化失败
            callback.onFail("close")
            return
        }
        // This reads the persisted flag with a default of false, in addition to the in-memory
        // Values.isBlackPeople check above.
        val isBlackPeople = MMKVUtils.get(Values.IS_BLACK_PEOPLE, false) as Boolean
        if (isBlackPeople){
            callback.onFail("close")
            return
        }
        // The native ad loader is created for the given activity on each call.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(act)
        mTTAdNative.loadRewardVideoAd(buildRewardAdslot(), object : TTAdNative.RewardVideoAdListener{
            override fun onError(errorCode: Int, errorMsg: String) {
                // Code and message are joined without a separator; for example, code 20001 with
                // "no fill" gives "onError20001no fill".
                callback.onFail("onError$errorCode$errorMsg")
            }

            // Loading alone reports nothing; only the cached overload below leads to showing the ad.
            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
            }

            // The no-argument overload carries no ad object, so it cannot show anything.
            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                showRewardAD(act, ttRewardVideoAd, callback)
            }

        })
    }

    /**
     * This returns without calling the callback when the activity or ad is null or the mediation
     * manager is not ready.
     */
    private fun showRewardAD(act: Activity?, ttRewardVideoAd: TTRewardVideoAd?, callback: Callback) {
        if (act == null) return
        ttRewardVideoAd?.let {
            if (it.mediationManager.isReady) {
                it.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        // Logs eCPM, network name and slot id only when showEcpm is present.
                        it.mediationManager?.let { manager ->
                            if (manager.showEcpm != null) {
                                Log.d("TMe穿山甲广告日志",
                                    "激励------广告展示," +
                                            "价格:" + manager.showEcpm!!.ecpm +
                                            ",adn名称:" + manager.showEcpm!!.sdkName +
                                            ",代码为id:" + manager.showEcpm!!.slotId)
                            }
                        }
                    }

                    override fun onAdVideoBarClick() {}
                    // The order is to release the ad first, then notify the caller, then send the
                    // upload.
                    override fun onAdClose() {
                        ttRewardVideoAd.mediationManager.destroy()
                        callback.onSuccess()
                        uploadAdData()
                    }

                    override fun onVideoComplete() {}
                    override fun onVideoError() {
                        Log.d("穿山甲广告日志", "加载激励广告 错误")
                    }

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {}
                    override fun onSkippedVideo() {}
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {}
                })
                it.showRewardVideoAd(act)
            }
        }
    }

    /**
     * Returns at once when no OAID is stored (empty default).
     */
    fun uploadAdData(){
        val oaidData = MMKVUtils.get(Values.IS_OAID_DATA, "") as String
        if (oaidData.isEmpty()){
            return
        }
        // Each call opens a new IO scope; exceptions from the request are caught by runCatching
        // and ignored.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                getAdApi().adUploadLogUser(
                    oaidData,
                    Values.channelName,
                    Values.AppName,
                    Values.externalIP
                )
            }.onSuccess { adRequest ->
                adRequest.code
            }.onFailure { }
        }
    }

    /**
     * onSuccess is called only after the ad closes; onFail receives either "close" or the load
     * error text.
     */
    interface Callback {
        fun onSuccess()
        fun onFail(error: String)
    }

}
