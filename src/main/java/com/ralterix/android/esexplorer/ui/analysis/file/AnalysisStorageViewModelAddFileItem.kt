/*
 * Wraps a File in a FileItem with a random id and appends it to the view model's fileList,
 * returning whatever add reports.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.net.Uri
import com.ralterix.android.filemanager.model.FileItem
import java.io.File
import kotlin.random.Random

internal fun AnalysisStorageViewModel.addFileItem(
    file: File
): Boolean {
    // lastModified is in milliseconds, so dividing by 1000 stores whole seconds; for example, 1500
    // ms becomes 1.
    val fileItem = FileItem(
        Random.nextLong(),
        file.path,
        file.path,
        file.name,
        file.lastModified() / 1000,
        "file",
        Uri.fromFile(file),
        0L,
        0L,
        true
    )
    return fileList.add(fileItem)
}
