/*
 * Exposes the APK list as a flow that reloads from AppInfoRepository each time refresh bumps a
 * counter.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.app

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ralterix.android.pkgmanager.ApkInfo
import com.ralterix.android.pkgmanager.AppInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class AppManagerViewModel : ViewModel(), KoinComponent {
    private val appRepository: AppInfoRepository by inject<AppInfoRepository>()


    // 用于手动触发更新的 StateFlow
    private val refreshTrigger = MutableStateFlow(0)

    /**
     * Each new counter value makes flatMapLatest call getAllApkInfo again with the Context from
     * Koin. The flow is cold, so every collector runs its own query, starting from the initial
     * value 0.
     */
    val appInfoFlow: Flow<List<ApkInfo>> = refreshTrigger.flatMapLatest {
        flowOf(appRepository.getAllApkInfo(get<Context>()))
    }

    /**
     * Incrementing always gives a new value, because StateFlow drops updates equal to the current
     * one; setting the same number would not reload.
     */
    fun refresh() {
        refreshTrigger.update { it + 1 } // 触发下游数据重新拉取
    }

}
