/*
 * Emits exactly one AnalysisStorage built from the origin template and then completes;
 * FlatMapLatestStorage runs it when the code it receives is negative.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileSize
import kotlinx.coroutines.flow.FlowCollector

/**
 * Placeholder storage with empty sizes, emitted while the state value is negative.
 */
internal class StorageFlowProducer: suspend FlowCollector<AnalysisStorageAdapter.AnalysisStorage>.() -> Unit {


    override suspend fun invoke(collector: FlowCollector<AnalysisStorageAdapter.AnalysisStorage>) {
        val base = AnalysisStorageAdapter.AnalysisStorage.origin
        // Each copy keeps every other field of its template item and replaces only the size; items
        // one to five get FileSize(0, 0), while the sixth carries a different first value.
        val loadingItems = listOf(
            AnalysisStorageAdapter.AnalysisStorageItem.item1.copy(
                size = FileSize(0, 0)
            ), AnalysisStorageAdapter.AnalysisStorageItem.item2.copy(
                size = FileSize(0, 0)
            ), AnalysisStorageAdapter.AnalysisStorageItem.item3.copy(
                size = FileSize(0, 0)
            ), AnalysisStorageAdapter.AnalysisStorageItem.item4.copy(
                size = FileSize(0, 0)
            ), AnalysisStorageAdapter.AnalysisStorageItem.item5.copy(
                size = FileSize(0, 0)
            ), AnalysisStorageAdapter.AnalysisStorageItem.item6.copy(
                size = FileSize(-11, 0)
            )
        )
        // Only the storages list is replaced; copy keeps all other fields of origin.
        collector.emit(base.copy(storages = loadingItems))
    }
}
