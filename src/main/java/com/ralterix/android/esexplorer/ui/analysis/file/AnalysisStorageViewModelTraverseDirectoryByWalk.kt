/*
 * Walks a directory tree and hands every entry to traverseEmptyDirectory in its own coroutine,
 * passing the same startTime to each.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns as soon as every launch is queued; the walk itself runs on the caller's thread.
 */
fun CoroutineScope.traverseDirectoryByWalk(
    startPath: String,
    startTime: Long,
    model: AnalysisStorageViewModel
) {
    // walk() is top-down and lazy; each file, the start directory included, gets its own
    // coroutine.
    File(startPath).walk().forEach {
        // Coroutines are not awaited here; the scope waits for them only if structured.
        launch {
            model.traverseEmptyDirectory(it, startTime)
        }
    }
}
