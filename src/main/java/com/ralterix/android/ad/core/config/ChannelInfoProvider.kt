/*
 * Contract through which ad code reads both channel strings.
 */
package com.ralterix.android.ad.core.config

/**
 * 渠道信息：channel 为安装包写入的渠道，realChannel 为按设备厂商判定的渠道
 */
interface ChannelInfoProvider {
    fun getChannel(): String

    fun getRealChannel(): String
}
