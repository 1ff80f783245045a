/*
 * Kills the background processes of every app the repository returns and reports the result
 * through a state flow that starts at Idle. startAccelerate runs on the Default dispatcher and
 * samples used-memory percent before and after the kill loop. It emits Processing only if usage
 * fell, and Completed otherwise. An empty app list or an error also ends in Completed.
 * updateAccelerateState lets callers set the state directly, and it is the only path in this class
 * to Summary.
 */
package com.ralterix.android.esexplorer.ui.tools.accelerate

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.utils.MemoryStatus
import com.ralterix.android.pkgmanager.AppInfoRepository
import com.ralterix.android.utils.LOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import splitties.systemservices.activityManager

class DeviceAccelerateViewModel: ViewModel(), KoinComponent {

    private val appInfoRepository: AppInfoRepository by inject()
    private val memoryStatus: MemoryStatus by inject()

    /**
     * Only this class writes here; observers get the read-only view below.
     */
    private val _accelerateFlow = MutableStateFlow<AccelerateState>(AccelerateState.Idle)
    val accelerateStateFlow = _accelerateFlow.asStateFlow()



    fun startAccelerate() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val apps = appInfoRepository.getAllApplicationInfo(get<Context>())
                if (apps.isEmpty()) {
                    _accelerateFlow.emit(AccelerateState.Completed)
                    return@launch
                }
                LOG.d("Accelerate", "start to accelerate ..")
                // Used-memory percent before killing, e.g. 72, compared later with the post-kill
                // sample.
                val before = with(MemoryStatus) { memoryStatus.getCurrentMemoryInfo().usedPercent() }
                for (app in apps) {
                    val am = activityManager
                    am.killBackgroundProcesses(app.packageName)
                }
                val after = with(MemoryStatus) { memoryStatus.getCurrentMemoryInfo().usedPercent() }
                LOG.d("Accelerate", "end accelerate, usage before : $before% , usage after: $after%")
                // Example: before 72 and after 65 emits Processing, while 72 and 72 (or a rise)
                // emits Completed.
                if (before > after) {
                    _accelerateFlow.emit(AccelerateState.Processing)
                } else {
                    _accelerateFlow.emit(AccelerateState.Completed)
                }
            } catch (e: Exception) {
                // Exceptions from the repository, the Context lookup or the kill calls end here,
                // so observers still receive a final Completed.
                LOG.e("AccelerateFailed", e)
                _accelerateFlow.emit(AccelerateState.Completed)
            }
        }
    }

    fun updateAccelerateState(newState: AccelerateState) {
        // Plain value assignment, so this can be called outside a coroutine.
        _accelerateFlow.value = newState
    }



    sealed interface AccelerateState {
        data object Idle : AccelerateState
        data object Processing : AccelerateState
        data object Completed : AccelerateState
        data object Summary : AccelerateState
    }
}
