/*
 * Lists installed non-system apps through the PackageManager and drops those that isBuildInApp
 * marks as vendor built-in. getAllApkInfo builds on getAllApplicationInfo and then makes two
 * package lookups per app: one for the APK size and one for its last-modified time.
 */
package com.ralterix.android.pkgmanager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.io.File

class AppInfoRepositoryImpl : AppInfoRepository {
    override fun getAllApplicationInfo(context: Context): List<ApplicationInfo> {
        // MATCH_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data.
        val packageInfoList = context.packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)
        val resultList = mutableListOf<ApplicationInfo>()
        for (packageInfo in packageInfoList) {
            // Skips entries without a public APK path, system apps, and this app itself, whose
            // path contains its own package name.
            if (packageInfo.publicSourceDir == null
                || (packageInfo.flags and ApplicationInfo.FLAG_SYSTEM) > 0
                || packageInfo.publicSourceDir.contains(context.packageName))
            {
                continue
            }
            if (packageInfo.isBuildInApp(context)) {
                continue
            }
            resultList.add(packageInfo)
        }
        return resultList
    }

    override fun getAllApkInfo(context: Context): List<ApkInfo> {
        val packageManager = context.packageManager
        return getAllApplicationInfo(context).map {
            val appName = it.loadLabel(packageManager).toString()
            val pkgName = it.packageName
            val appSize = getAppSize(context, pkgName)
            val appDate = getAppDate(context, pkgName)
            ApkInfo(appName, appSize, appDate, pkgName)
        }
    }

    /**
     * Returns null when the package no longer exists, for example if it was uninstalled after the
     * list was read; the exception is only printed.
     */
    private fun getPackageInfo(context: Context, pkgName: String): PackageInfo? {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0)
        } catch (pkgE: PackageManager.NameNotFoundException) {
            pkgE.printStackTrace()
        }
        return packageInfo
    }

    /**
     * Returns the size in bytes of the base APK at sourceDir, or 0 when the package cannot be
     * found.
     */
    private fun getAppSize(context: Context, pkgName: String): Long {
        val packageInfo = getPackageInfo(context, pkgName)
        return packageInfo?.let {
            val applicationInfo = it.applicationInfo!!
            File(applicationInfo.sourceDir).length()
        } ?: 0
    }

    /**
     * Returns the last-modified time of the base APK in epoch milliseconds, or the current time
     * when the package lookup fails.
     */
    private fun getAppDate(context: Context, pkgName: String): Long {
        val packageInfo = getPackageInfo(context, pkgName)
        return packageInfo?.let {
            val applicationInfo = it.applicationInfo!!
            File(applicationInfo.sourceDir).lastModified()
        } ?: System.currentTimeMillis()
    }

    override fun getAllPackageInfo(context: Context): List<PackageInfo> {
        // GET_PERMISSIONS fills requestedPermissions on each result. Unlike getAllApplicationInfo,
        // this method has no path check that removes this app itself.
        val packageInfoList = context.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
        val resultList = mutableListOf<PackageInfo>()
        for (packageInfo in packageInfoList) {
            if (
                packageInfo.applicationInfo?.publicSourceDir == null
                || (packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) > 0
                || packageInfo.isBuildInApp(context)
            ) {
                continue
            }
            resultList.add(packageInfo)
        }
        return resultList
    }
}
