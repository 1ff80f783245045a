/*
 * Builds one storage snapshot from the repository's disk usage and per-category sizes, then emits
 * it once into the collecting flow. Six items are copied from fixed templates, and each gets the
 * same disk total.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileSize
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<AnalysisStorageAdapter.AnalysisStorage>.collectStorage(
    model: AnalysisStorageViewModel
) {
    val fileRepository = model.fileRepository
    // Read once so that all six items share one total.
    val diskUsage = fileRepository.getDiskUsage()
    val origin = AnalysisStorageAdapter.AnalysisStorage.origin
    // Category order follows the template items item1 to item6, and the adapter receives them in
    // this order.
    val items = listOf(
        AnalysisStorageAdapter.AnalysisStorageItem.item1.copy(
            total = diskUsage.total,
            size = fileRepository.getImageSize()
        ),
        AnalysisStorageAdapter.AnalysisStorageItem.item2.copy(
            total = diskUsage.total,
            size = fileRepository.getAudioSize()
        ),
        AnalysisStorageAdapter.AnalysisStorageItem.item3.copy(
            total = diskUsage.total,
            size = fileRepository.getDocumentFileSize()
        ),
        AnalysisStorageAdapter.AnalysisStorageItem.item4.copy(
            total = diskUsage.total,
            size = fileRepository.getApkFileSize()
        ),
        AnalysisStorageAdapter.AnalysisStorageItem.item5.copy(
            total = diskUsage.total,
            size = fileRepository.getVideoSize()
        ),
        AnalysisStorageAdapter.AnalysisStorageItem.item6.copy(
            total = diskUsage.total,
            size = FileSize(-1, diskUsage.used())
        )
    )
    // The list goes in as origin's first copy parameter, and its other fields keep origin's
    // values.
    val storage = origin.copy(items)
    emit(storage)
}
