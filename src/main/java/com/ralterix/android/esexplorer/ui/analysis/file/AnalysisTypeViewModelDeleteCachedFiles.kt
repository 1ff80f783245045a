/*
 * Deletes the cached non-parent items from disk one by one. Any failure clears the shared deleted
 * flag, and a media scanner is asked to rescan each deleted file's parent folder.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.content.Context
import android.net.Uri
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.filemanager.helper.forceDelete
import com.ralterix.android.utils.LOG
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Runs in the caller's coroutine; the work is blocking file I/O, so the caller's dispatcher
 * decides which thread does it.
 */
internal suspend fun AnalysisTypeViewModel.deleteCachedFiles(
    deleted: Ref.BooleanRef,
    context: Context,
    onComplete: (Uri?) -> Unit
) {
    // Parent entries are skipped, so only non-parent cached items are deleted.
    _cachedItems
        .filter { !it.isParent }
        .map { File(it.data?.path.toString()) }
        .forEach { file ->
            try {
                // A failure is caught per file, so the remaining files are still tried.
                val res = file.forceDelete()
                // forceDelete returning false also counts as a failure, even without an exception.
                if (!res) deleted.element = false
                // rescan the parent folder so media indexes drop the deleted file
                file.parentFile?.let {
                    // One scanner is made per deleted file, so onComplete may run once per file.
                    SingleMediaScanner(context, it, onComplete)
                }
                LOG.d("EditMode", "delete file ${file.path} success $res")
            } catch (e: Exception) {
                // This only ever sets the flag to false, so the caller must start it at true.
                deleted.element = false
                LOG.e("EditMode", "delete file ${file.path} failed", e)
            }
        }
}
