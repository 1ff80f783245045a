/*
 * Supplies the app's distribution channel code: getChannel reads the channel written into the
 * installed package through ChannelReaderUtil and falls back to ChannelOppo when it is null or
 * blank, while getRealChannel first picks a code from the device maker checks in DeviceHelper and
 * only uses getChannel when none matches.
 */
package com.ralterix.android.channel.vasdolly

import android.content.Context
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.ad.utils.DeviceHelper
import com.tencent.vasdolly.helper.ChannelReaderUtil

class VasdollyChannelProvider(private val context: Context) : ChannelInfoProvider {
    companion object {
        /**
         * 默认
         */
        private const val ChannelDefault = "000"

        /**
         * Oppo
         */
        private const val ChannelOppo = "001"

        /**
         * vivo
         */
        private const val ChannelVivo = "002"

        /**
         * 小米
         */
        private const val ChannelXiaomi = "003"

        /**
         * 华为
         */
        private const val ChannelHuawei = "004"
    }

    override fun getChannel(): String {
        val channel = ChannelReaderUtil.getChannel(context)
        return if (channel.isNullOrBlank()) ChannelOppo else channel
    }

    override fun getRealChannel(): String {
        // Checks run in this order and the first match wins, so a device passing both isMIUI and
        // isOppo gets "003".
        return when {
            DeviceHelper.isMIUI() -> ChannelXiaomi
            DeviceHelper.isOppo() -> ChannelOppo
            DeviceHelper.isVivo() -> ChannelVivo
            DeviceHelper.isHuawei() -> ChannelHuawei
            else -> getChannel()
        }
    }
}
