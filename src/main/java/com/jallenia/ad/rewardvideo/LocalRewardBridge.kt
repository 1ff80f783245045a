/*
 * Relays reward-video events from the player screen to whoever set callback. The two close methods
 * fire a final onClose and then clear callback, so the opener must set a fresh callback before
 * each show.
 */
package com.jallenia.ad.rewardvideo

/**
 * 本地激励视频结果回传：打开 RewardVideoActivity 的一方设置 callback 接收展示、发放奖励、关闭等事件
 */
object LocalRewardBridge {

    interface Callback {
        fun onShow() {}
        fun onReward() {}
        fun onClose(rewarded: Boolean) {}
        fun onInvalid() {}
    }

    var callback: Callback? = null

    fun onShow() {
        callback?.onShow()
    }

    fun onReward() {
        callback?.onReward()
    }

    fun onRewardAndClose() {
        callback?.onClose(true)
        callback = null
    }

    fun inValid() {
        callback?.onInvalid()
    }

    fun inValidAndClose() {
        callback?.onInvalid()
        callback?.onClose(false)
        callback = null
    }
}
