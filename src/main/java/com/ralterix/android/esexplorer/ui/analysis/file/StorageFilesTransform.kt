package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Runs classifyByPath inside the collector's coroutine and emits one PathClassification.
 */
internal suspend fun storageFlowBlock(viewModel: AnalysisTypeViewModel, collector: FlowCollector<PathClassification>) {
    val result = viewModel.fileRepository.classifyByPath()
    collector.emit(result)
}

class StorageFilesTransform(
    private val viewModel: AnalysisTypeViewModel
) {
    /**
     * Classification is deferred until emitAll collects the cold flow; statistics is never read.
     */
    suspend fun invoke(collector: FlowCollector<Any?>, statistics: Int) {
        collector.emitAll(
            flow { storageFlowBlock(viewModel, this) }
        )
    }
}
