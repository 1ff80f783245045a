/*
 * Loads installed packages with their size info on a background coroutine, pairs each package with
 * its sizes, and publishes the list through one state flow. Every other flow here derives from
 * that list and recomputes when it changes: size totals, app count, a map from permission to the
 * apps requesting it, a ranked permission list, and a filtered app list. The filtered list is
 * driven by a permission query that the UI sets. Until analysis emits, the derived values stay
 * empty or zero.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.utils.PermissionNameHelper
import com.ralterix.android.filemanager.model.DiskStat
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.pkgmanager.AppInfoRepository
import com.ralterix.android.pkgmanager.AppSizeInfo
import com.ralterix.android.pkgmanager.IAppSizeInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 应用分析ViewModel
 *
 */
class PackageAnalysisViewModel : ViewModel(), KoinComponent {

    private val appInfoRepository by inject<AppInfoRepository>()
    private val appSizeInfoProvider by inject<IAppSizeInfoProvider>()
    private val fileRepository by inject<FileRepository>()

    /**
     * Single source for all derived flows; it is replaced as a whole by analysis, never edited in
     * place.
     */
    private val _allPackageAnalysisStateFlow = MutableStateFlow<List<PackageAnalysisInfo>>(emptyList())

    val diskStat: DiskStat by lazy { fileRepository.getDiskUsage() }

    val allPackageAnalysisStateFlow = _allPackageAnalysisStateFlow.asStateFlow()



    /**
     * WhileSubscribed(5000) keeps the upstream collected for five seconds after the last collector
     * leaves, so short UI restarts don't recompute the sum.
     */
    val totalApkSizeFlow = _allPackageAnalysisStateFlow
        .map { it.sumOf { info -> info.appSize.apkSize } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    val totalCacheSizeFlow = _allPackageAnalysisStateFlow
        .map { it.sumOf { info -> info.appSize.cacheSize } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    val appCountFlow = _allPackageAnalysisStateFlow
        .map { it.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    // permission name -> apps that request it
    val permissionAnalysisFlow = _allPackageAnalysisStateFlow.map { allPackageInfo ->
        hashMapOf<String, MutableList<PackageAnalysisInfo>>().apply {
            allPackageInfo.forEach { packageInfo ->
                packageInfo.pkgInfo.requestedPermissions?.forEach { p ->
                    getOrPut(p) { mutableListOf() }.add(packageInfo)
                }
            }
        }
    }

    /**
     * Example: three apps request CAMERA and one requests INTERNET, giving (CAMERA, 3) before
     * (INTERNET, 1), minus names for which showPermission returns false.
     */
    val allPermissionsFlow = permissionAnalysisFlow.map { permissionList ->

        permissionList.map {
            Pair(it.key, it.value.size)
        }.filter { PermissionNameHelper.showPermission(it.first) }.sortedByDescending { s -> s.second }
    }

    val permissionQueryFLow = MutableStateFlow<String?>(null)

    /**
     * transformLatest cancels the previous inner collection on each new query. Null or empty shows
     * all apps, and a permission no app requests yields an empty list.
     */
    val appListFlow = permissionQueryFLow.transformLatest { pName ->
        if (pName.isNullOrEmpty()) {
            emitAll(_allPackageAnalysisStateFlow)
        } else {
            emitAll(permissionAnalysisFlow.map { perMap ->
                perMap[pName] ?: emptyList()
            })
        }
    }

    fun setQueryPermission(pName: String?) {
        permissionQueryFLow.value = pName
    }

    /**
     * 开始分析app信息
     */
    fun analysis(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {

            // Packages whose size lookup returns null are dropped, so the app count can be below
            // the installed package count.
            appInfoRepository.getAllPackageInfo(context).mapNotNull { packageInfo ->
                appSizeInfoProvider.getAppSizeInfo(context, packageInfo.packageName)
                    ?.let { appSizeInfo -> PackageAnalysisInfo(appSizeInfo, packageInfo) }
            }.also {
                _allPackageAnalysisStateFlow.emit(it)
            }
        }
    }

    data class PackageAnalysisInfo(
        val appSize: AppSizeInfo,
        val pkgInfo: PackageInfo,
    ) {
        fun getAppIcon(context: Context): Drawable {
            // Requires applicationInfo to be non-null, because the !! throws otherwise; getAppName
            // has the same precondition.
            return pkgInfo.applicationInfo!!.loadIcon(context.packageManager)
        }

        fun getAppName(context: Context): CharSequence {
            return pkgInfo.applicationInfo!!.loadLabel(context.packageManager)
        }
    }
}
