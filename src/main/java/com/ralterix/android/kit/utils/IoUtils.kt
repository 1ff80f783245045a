/*
 * Close a resource and print, rather than throw, any exception from close, for use in finally
 * blocks.
 */
package com.ralterix.android.kit.utils

import java.io.Closeable

fun Closeable.safeClose() {
    try {
        close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun AutoCloseable.safeClose() {
    try {
        close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
