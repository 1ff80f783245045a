/*
 * Declares queries that list installed apps other than system and built-in ones, returned as
 * summaries, ApplicationInfo or PackageInfo; each takes a Context to reach the package manager.
 */
package com.ralterix.android.pkgmanager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

interface AppInfoRepository {
    /**
     * 获取所有非内置Apk信息
     */
    fun getAllApkInfo(context: Context): List<ApkInfo>

    /**
     * 获取所有非内置ApplicationInfo
     */
    fun getAllApplicationInfo(context: Context): List<ApplicationInfo>

    /**
     * 获取所有非内置PackageInfo
     */
    fun getAllPackageInfo(context: Context): List<PackageInfo>
}
