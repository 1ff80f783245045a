/*
 * Runs a callback once the activity or fragment reaches RESUMED, after a 100 ms delay. Each
 * variant launches in its own lifecycle's coroutine scope, waits, and then suspends until the
 * lifecycle is resumed.
 */
package com.ralterix.android.esexplorer.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Delay in milliseconds before waiting for the resumed state
private const val waitDuration = 100L

fun FragmentActivity.awaitSplashAd(
    onResumeFromSplashAd: () -> Unit
) {
    lifecycle.coroutineScope.launch {
        delay(waitDuration)
        // The block runs right away if the lifecycle is already resumed, but if it is destroyed
        // first the coroutine is cancelled and the callback never runs.
        lifecycle.withResumed {
            onResumeFromSplashAd.invoke()
        }
    }
}

fun Fragment.awaitSplashAd(
    onResumeFromSplashAd: () -> Unit
) {
    lifecycle.coroutineScope.launch {
        delay(waitDuration)
        lifecycle.withResumed {
            onResumeFromSplashAd.invoke()
        }
    }
}
