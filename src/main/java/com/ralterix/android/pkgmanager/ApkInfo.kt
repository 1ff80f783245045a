package com.ralterix.android.pkgmanager

/**
 * Sizes are in bytes and dates in epoch milliseconds.
 */
data class ApkInfo(
    val apkName: String,    // Apk名字
    val apkSize: Long,      // Apk大小
    val apkDate: Long,      // Apk更新时间
    val packageName: String // Apk包名
)
