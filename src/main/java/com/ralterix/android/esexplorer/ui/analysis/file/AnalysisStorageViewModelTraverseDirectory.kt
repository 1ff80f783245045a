/*
 * Forwards the file's path and startTime unchanged to traverseDirectory.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import java.io.File

internal fun AnalysisStorageViewModel.traverseDirectoryInScope(file: File, startTime: Long) {
    traverseDirectory(file.path, startTime)
}
