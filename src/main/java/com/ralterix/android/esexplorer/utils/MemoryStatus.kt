/*
 * Fills one reused MemoryInfo from the system activity manager and offers helpers for used memory
 * and its share of total memory.
 */
package com.ralterix.android.esexplorer.utils

import android.app.ActivityManager
import com.ralterix.android.utils.asPercentage
import splitties.systemservices.activityManager

class MemoryStatus {
    private val memoryInfo by lazy { ActivityManager.MemoryInfo() }

    fun getCurrentMemoryInfo(): ActivityManager.MemoryInfo {
        val am = activityManager
        // Each call overwrites the same object, so results returned earlier change as well.
        am.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    companion object {
        fun ActivityManager.MemoryInfo.usedMem() = totalMem - availMem
        fun ActivityManager.MemoryInfo.availablePercent() = availMem.asPercentage(totalMem)
        fun ActivityManager.MemoryInfo.usedPercent() = usedMem().asPercentage(totalMem)
    }
}
