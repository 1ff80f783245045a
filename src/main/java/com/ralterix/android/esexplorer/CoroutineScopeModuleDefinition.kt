/*
 * Gives Koin a factory that builds a new main-thread CoroutineScope on every injection. Its
 * SupervisorJob keeps one failing child from cancelling its siblings, and its handler logs
 * uncaught exceptions.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.utils.LOG
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.module

internal val coroutineScopeModule = module {
    factory {
        CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            LOG.e(
                "CoroutineScopeModule",
                "coroutineScope exception: ${throwable.message}. stack: ${throwable.stackTraceToString()}"
            )
        })
    }
}
