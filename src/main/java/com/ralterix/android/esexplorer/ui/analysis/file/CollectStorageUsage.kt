/*
 * Builds one storage-analysis snapshot from the model's file repository and emits it to the
 * collector. Disk usage is read first, then each category template is copied with its own size and
 * the shared disk total.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileSize
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs as an extension on the caller's collector, for example inside a flow builder, and it emits
 * exactly once per call.
 */
internal suspend fun FlowCollector<AnalysisStorageAdapter.AnalysisStorage>.collectStorageUsage(
    model: AnalysisTypeViewModel
) {
    // Read a single time so that all six items are measured against the same total.
    val storageUsage = model.fileRepository.getDiskUsage()

    // Emits only after the image, audio, document, APK and video sizes have been fetched in that
    // order, so collectors never see a partial list.
    emit(
        AnalysisStorageAdapter.AnalysisStorage.origin.copy(
            listOf(
                AnalysisStorageAdapter.AnalysisStorageItem.item1.copy(
                    size = model.fileRepository.getImageSize(),
                    total = storageUsage.total
                ),
                AnalysisStorageAdapter.AnalysisStorageItem.item2.copy(
                    size = model.fileRepository.getAudioSize(),
                    total = storageUsage.total
                ),
                AnalysisStorageAdapter.AnalysisStorageItem.item3.copy(
                    size = model.fileRepository.getDocumentFileSize(),
                    total = storageUsage.total
                ),
                AnalysisStorageAdapter.AnalysisStorageItem.item4.copy(
                    size = model.fileRepository.getApkFileSize(),
                    total = storageUsage.total
                ),
                AnalysisStorageAdapter.AnalysisStorageItem.item5.copy(
                    size = model.fileRepository.getVideoSize(),
                    total = storageUsage.total
                ),
                // Total used space of the disk, with no file count.
                AnalysisStorageAdapter.AnalysisStorageItem.item6.copy(
                    size = FileSize(-1, storageUsage.used()),
                    total = storageUsage.total
                )
            )
        )
    )
}
