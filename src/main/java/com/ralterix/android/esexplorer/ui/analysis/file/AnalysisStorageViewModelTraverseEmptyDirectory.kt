/*
 * Adds a directory to fileList when it is non-hidden, empty and not defaultPath, unless more than
 * one second has passed since startTime.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.helper.isEmpty
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AnalysisStorageViewModel.traverseEmptyDirectory(
    file: File,
    startTime: Long
) {
    // For example, with startTime 5000 and now 6200, 1200 ms have elapsed, which is more than
    // 1000, so the method returns without checking.
    if (System.currentTimeMillis() - startTime > 1000L) {
        return
    }
    if (file.isDirectory
        && !file.name.startsWith(".")
        && file.path != defaultPath
        && file.isEmpty()
    ) {
        withContext(Dispatchers.IO) {
            addFileItem(file)
        }
    }
}
