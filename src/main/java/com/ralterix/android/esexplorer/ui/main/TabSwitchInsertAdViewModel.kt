/*
 * Tracks, per tab position, whether switching to it may show an insert ad. Positions default to
 * enabled until updateInsertAdEnable marks them. Each time the app process reaches RESUMED, the
 * map is cleared and only lastPosition is disabled.
 */
package com.ralterix.android.esexplorer.ui.main

import android.util.SparseBooleanArray

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 标签切换时 是否开放插屏广告
 */
class TabSwitchInsertAdViewModel : ViewModel() {

    /**
     * Keys are tab positions; 4 is only the initial capacity.
     */
    private val insertAdEnableMap = SparseBooleanArray(4)

    var lastPosition = 0

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so collection stops when the ViewModel is cleared.
            ProcessLifecycleOwner.get().lifecycle.currentStateFlow.collectLatest {
                if (it.isAtLeast(Lifecycle.State.RESUMED)) {
                    resetEnableMap()
                }
            }
        }
    }

    private fun resetEnableMap() {
        insertAdEnableMap.clear()
        // With lastPosition 2, after a resume isInsertAdEnabled(2) is false and every other
        // position is true; a negative value disables none.
        if (lastPosition >= 0) {
            insertAdEnableMap.put(lastPosition, false)
        }
    }

    fun isInsertAdEnabled(position: Int): Boolean {
        // Positions never set return true.
        return insertAdEnableMap.get(position, true)
    }

    fun updateInsertAdEnable(position: Int, enabled: Boolean) {
        insertAdEnableMap.put(position, enabled)
    }

}
