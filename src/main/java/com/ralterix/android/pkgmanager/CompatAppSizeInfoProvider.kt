/*
 * Reports an app's cache, data and code sizes as an AppSizeInfo, with the strategy picked once by
 * platform version. CompatAppSizeInfoProvider builds one delegate at construction and forwards
 * every call to it. On Android O and later, the delegate looks up the package uid and queries
 * StorageStatsManager for each storage volume on the IO dispatcher. Before O, it calls
 * PackageManager's getPackageSizeInfo by reflection and suspends until the stats observer calls
 * back. Both paths return null when no size data comes back.
 */
package com.ralterix.android.pkgmanager

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CompatAppSizeInfoProvider : IAppSizeInfoProvider {

    /**
     * SDK_INT cannot change while the process runs, so the delegate chosen here holds for the
     * whole life of the instance.
     */
    private val delegate: IAppSizeInfoProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AppSizeInfoProviderImplAfterO()
    } else {
        AppSizeInfoProviderImplBeforeO()
    }

    override suspend fun getAppSizeInfo(context: Context, packageName: String): AppSizeInfo? {
        return delegate.getAppSizeInfo(context, packageName)
    }

    private class AppSizeInfoProviderImplAfterO : IAppSizeInfoProvider {

        @RequiresApi(Build.VERSION_CODES.O)
        override suspend fun getAppSizeInfo(context: Context, packageName: String): AppSizeInfo? {
            return withContext(Dispatchers.IO) {
                val storageStatsManager =
                    context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val storageManager =
                    context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // Each volume is tried in turn, and the result stays null until a query succeeds.
                val storageVolumes = storageManager.storageVolumes
                var appSizeInfo: AppSizeInfo? = null
                for (storageVolume in storageVolumes) {
                    val uuid = if (!storageVolume.uuid.isNullOrEmpty()) {
                        // A FAT volume id such as "1A2B-3C4D" (SD card, USB) is no UUID, and such a
                        // volume holds no app data: it is skipped.
                        runCatching { UUID.fromString(storageVolume.uuid) }.getOrNull() ?: continue
                    } else {
                        // A volume with no uuid is queried as StorageManager.UUID_DEFAULT, the
                        // default internal storage volume.
                        UUID.fromString(StorageManager.UUID_DEFAULT.toString())
                    }
                    // getUid returns -1 when the package lookup fails, and then this volume is not
                    // queried.
                    val uid = CompatAppSizeInfoProvider.getUid(context, packageName)
                    if (uid != -1) {
                        // A query that throws is treated like an unusable volume and skipped.
                        val storageStats = runCatching {
                            storageStatsManager.queryStatsForUid(uuid, uid)
                        }.getOrNull() ?: continue
                        // Each volume overwrites the previous result, so only the last volume that
                        // could be queried with a valid uid is returned; null if the uid was never
                        // found or no volume could be queried.
                        appSizeInfo = AppSizeInfo(
                            packageName,
                            storageStats.cacheBytes,
                            storageStats.dataBytes,
                            storageStats.appBytes
                        )
                    }
                }
                appSizeInfo
            }
        }
    }

    private class AppSizeInfoProviderImplBeforeO : IAppSizeInfoProvider {
        // getPackageSizeInfo is a hidden API, so it is called through reflection
        override suspend fun getAppSizeInfo(context: Context, packageName: String): AppSizeInfo? {
            // The coroutine suspends here until onGetStatsCompleted resumes it, so the observer
            // callback becomes the function's return value.
            return suspendCoroutine { continuation ->
                val packageManager = context.packageManager
                // getMethod throws NoSuchMethodException if the method is absent, and neither the
                // lookup nor invoke catches anything, so such errors reach the caller.
                val getPackageSizeInfo = PackageManager::class.java.getMethod(
                    "getPackageSizeInfo",
                    String::class.java,
                    IPackageStatsObserver::class.java
                )
                getPackageSizeInfo.invoke(packageManager, packageName, object :
                    IPackageStatsObserver.Stub() {
                    override fun onGetStatsCompleted(pStats: PackageStats?, succeeded: Boolean) {
                        // Non-null stats map cacheSize, dataSize and codeSize to the same cache,
                        // data and app fields that the O path fills from StorageStats.
                        if (pStats != null) {
                            continuation.resume(
                                AppSizeInfo(
                                    packageName,
                                    pStats.cacheSize,
                                    pStats.dataSize,
                                    pStats.codeSize
                                )
                            )
                        } else {
                            continuation.resume(null)
                        }
                    }
                })
            }
        }
    }

    companion object {
        @RequiresApi(Build.VERSION_CODES.O)
        internal fun getUid(context: Context, pkgName: String): Int {
            val pm = context.packageManager
            // -1 is the "no uid" result, returned when getApplicationInfo throws, for example
            // NameNotFoundException for a package that is not installed.
            var uid = -1
            try {
                val ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                uid = ai.uid
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return uid
        }
    }
}
