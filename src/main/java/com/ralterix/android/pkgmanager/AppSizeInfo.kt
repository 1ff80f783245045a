package com.ralterix.android.pkgmanager

/**
 * All sizes are in bytes.
 */
data class AppSizeInfo(
    val packageName: String, // apk包名
    val cacheSize: Long,     // 缓存大小
    val dataSize: Long,      // 数据大小
    val apkSize: Long        // Apk大小
)
