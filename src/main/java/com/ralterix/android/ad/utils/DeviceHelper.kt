/*
 * Classifies the device vendor by a case-insensitive match on Build.MANUFACTURER or Build.BRAND,
 * so a device whose two fields name different vendors can pass two checks.
 */
package com.ralterix.android.ad.utils

import android.os.Build

/**
 * 按 Build 的厂商与品牌判断设备所属厂商
 */
object DeviceHelper {

    private fun vendorIs(vararg names: String): Boolean =
        names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }

    fun isMIUI(): Boolean = vendorIs("Xiaomi", "Redmi", "POCO")

    fun isOppo(): Boolean = vendorIs("OPPO", "OnePlus", "realme")

    fun isVivo(): Boolean = vendorIs("vivo", "iQOO")

    fun isHuawei(): Boolean = vendorIs("HUAWEI", "HONOR")
}
