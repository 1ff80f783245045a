/*
 * Flags an app as vendor built-in when its package name starts with one of six fixed prefixes, its
 * label contains a fixed vendor word (ignoring case), or its name field equals a fixed string. The
 * two overloads apply the same checks to an ApplicationInfo or to a PackageInfo's applicationInfo.
 */
package com.ralterix.android.pkgmanager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/**
 * 判断是不是系统厂商内置APP，这里主要列举了OPPO的APP包名
 */
fun ApplicationInfo.isBuildInApp(context: Context): Boolean {
    // Loads the label on every call, even when a prefix test alone would decide the result.
    val appName = this.loadLabel(context.packageManager)
    if (this.packageName.startsWith("com.oppo")
        || this.packageName.startsWith("com.coloros")
        || this.packageName.startsWith("com.nearme")
        || this.packageName.startsWith("com.heytap")
        || this.packageName.startsWith("com.finshell")
        || this.packageName.startsWith("com.oplus")
        || appName.contains("oppo", true)
        || this.name == "钱包"
    ) {
        return true
    }
    return false
}

/**
 * 判断是不是系统厂商内置APP，这里主要列举了OPPO的APP包名
 */
fun PackageInfo.isBuildInApp(context: Context): Boolean {
    // Throws NullPointerException when the PackageInfo has no applicationInfo.
    val appName = this.applicationInfo!!.loadLabel(context.packageManager)
    if (this.packageName.startsWith("com.oppo")
        || this.packageName.startsWith("com.coloros")
        || this.packageName.startsWith("com.nearme")
        || this.packageName.startsWith("com.heytap")
        || this.packageName.startsWith("com.finshell")
        || this.packageName.startsWith("com.oplus")
        || appName.contains("oppo", true)
        || this.applicationInfo!!.name == "钱包"
    ) {
        return true
    }
    return false
}
