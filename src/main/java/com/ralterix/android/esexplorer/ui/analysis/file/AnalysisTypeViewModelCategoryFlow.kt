/*
 * Builds a one-time snapshot of storage use by file category and sends it to a flow collector.
 * Disk usage is read once, six template items each get one category size plus the shared disk
 * total, and one AnalysisStorage is emitted.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter.AnalysisStorage
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter.AnalysisStorageItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AnalysisTypeViewModel.collectCategoryStorage(
    collector: FlowCollector<AnalysisStorage>
) {
    // Read once so that all six items carry the same total value.
    val diskUsage = fileRepository.getDiskUsage()
    // The list is passed as the first positional argument of copy. Each item keeps its template's
    // other fields and replaces only size and total.
    val result = AnalysisStorage.origin.copy(
        listOf(
            AnalysisStorageItem.item1.copy(
                size = fileRepository.getImageSize(),
                total = diskUsage.total
            ),
            AnalysisStorageItem.item2.copy(
                size = fileRepository.getVideoSize(),
                total = diskUsage.total
            ),
            AnalysisStorageItem.item3.copy(
                size = fileRepository.getAudioSize(),
                total = diskUsage.total
            ),
            AnalysisStorageItem.item4.copy(
                size = fileRepository.getDocumentFileSize(),
                total = diskUsage.total
            ),
            AnalysisStorageItem.item5.copy(
                size = fileRepository.getWechatFileSize(),
                total = diskUsage.total
            ),
            AnalysisStorageItem.item6.copy(
                size = fileRepository.getQQFileSize(),
                total = diskUsage.total
            )
        )
    )
    // Runs only after all six size lookups have returned. If any lookup throws, nothing is
    // emitted.
    collector.emit(result)
}
