/*
 * Builds the storage-analysis breakdown as a cold flow. Each collection queries the repository for
 * disk usage and then six category sizes in sequence, and emits one AnalysisStorage built from the
 * origin template.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter.AnalysisStorage
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter.AnalysisStorageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits exactly one value per collection; every category shares the same disk total so each item's
 * share is measured against whole-disk capacity.
 */
internal fun AnalysisStorageViewModel.storageCategoryFlow(): Flow<AnalysisStorage> = flow {
    // Disk usage is read once so all items use the same total.
    val diskStat = fileRepository.getDiskUsage()
    // copy keeps origin's other fields and replaces only the list; each item copies its template
    // and overwrites size and total.
    val storage = AnalysisStorage.origin.copy(
        storages = buildList {
            // Item order here fixes the display order of the six categories.
            add(AnalysisStorageItem.item1.copy(size = fileRepository.getImageSize(), total = diskStat.total))
            add(AnalysisStorageItem.item2.copy(size = fileRepository.getVideoSize(), total = diskStat.total))
            add(AnalysisStorageItem.item3.copy(size = fileRepository.getAudioSize(), total = diskStat.total))
            add(AnalysisStorageItem.item4.copy(size = fileRepository.getDocumentFileSize(), total = diskStat.total))
            add(AnalysisStorageItem.item5.copy(size = fileRepository.getWechatFileSize(), total = diskStat.total))
            add(AnalysisStorageItem.item6.copy(size = fileRepository.getQQFileSize(), total = diskStat.total))
        }
    )
    // Against the shared total, 2 GB of images on a 64 GB disk is 1/32. Nothing is emitted if any
    // repository call throws, since that happens before this line.
    emit(storage)
}
