package com.ralterix.android.repository.network

/**
 * A failed backend call: the envelope's code and message, or -100 with the local error's message.
 */
class BusinessException(val code: Int, val errorMessage: String?) : Exception(errorMessage)
