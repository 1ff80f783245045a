/*
 * Sealed result of a network call: Success carries data, Error a Throwable and Failure a message,
 * and toString prints each case with its payload.
 */
package com.ralterix.android.esexplorer.net

/**
 * Result
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val t: Throwable) : Result<Nothing>()

    data class Failure(val errorMsg: String) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data = $data]"
            is Failure -> "Failure[errorMsg = $errorMsg]"
            is Error -> "Error[throwable = $t]"
        }
    }

}
