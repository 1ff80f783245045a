/*
 * Callers handle a call's state with a when over the three cases. Error extends Result<Nothing>,
 * so it fits any Result<T> without a type argument.
 */
package com.ralterix.android.repository.network

/**
 * State of a backend call: Loading (optionally carrying cached data), Success with the data, or
 * Error with the business failure.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val error: BusinessException) : Result<Nothing>()

    data class Loading<out T>(val data: T? = null) : Result<T>()
}
