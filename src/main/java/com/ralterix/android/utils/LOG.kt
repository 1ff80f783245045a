/*
 * Thin wrappers over android.util.Log at debug and error level. The overloads that take only a
 * Throwable log its message as the text, and that message can be null.
 */
package com.ralterix.android.utils

import android.util.Log

/**
 * App-wide logging through android.util.Log; calls without a tag use [TAG].
 */
object LOG {
    private const val TAG = "LOG"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun d(tag: String, tr: Throwable) {
        Log.d(tag, tr.message, tr)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun e(tag: String, tr: Throwable) {
        Log.e(tag, tr.message, tr)
    }

    fun e(tag: String, msg: String, tr: Throwable) {
        Log.e(tag, msg, tr)
    }
}
