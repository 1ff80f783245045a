/*
 * Holds total and available space; used() returns total minus available.
 */
package com.ralterix.android.filemanager.model

data class DiskStat(
    val total: Long,
    val available: Long
) {
    fun used(): Long = total - available
}
