/*
 * Success depends on the code alone; msg and data are not looked at.
 */
package com.ralterix.android.repository.network.api

/**
 * Envelope of every backend reply; code 200 means success, and data is null on failure.
 */
data class ApiResponse<T>(val code: Int, val msg: String?, val data: T) {
    fun isSuccessful(): Boolean = code == 200
}
