/*
 * Wraps the storage-usage routine in a cold flow and relays what it emits to an outer collector.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Runs the storage usage (collectStorageUsage) inside the collector's coroutine and emits one
 * snapshot.
 */
internal suspend fun storageFlowBlock(viewModel: AnalysisTypeViewModel, collector: FlowCollector<AnalysisStorageAdapter.AnalysisStorage>) {
    // collectStorageUsage is an extension on FlowCollector, so the inner flow's collector is the
    // receiver and the view model is passed as the argument.
    collector.collectStorageUsage(viewModel)
}

class StorageFilesTransform(
    private val viewModel: AnalysisTypeViewModel
) {
    suspend fun invoke(collector: FlowCollector<AnalysisStorageAdapter.AnalysisStorage>, statistics: Int) {
        collector.emitAll(
            flow { storageFlowBlock(viewModel, this) }
        )
    }
}
