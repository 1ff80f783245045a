/*
 * Wraps the view model's category-size collection in a cold flow and relays what it emits to an
 * outer collector.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Runs the category sizes (collectCategoryStorage) inside the collector's coroutine and emits its
 * single result.
 */
internal suspend fun categoryFlowBlock(viewModel: AnalysisTypeViewModel, collector: FlowCollector<AnalysisStorageAdapter.AnalysisStorage>) {
    viewModel.collectCategoryStorage(collector)
}

class CategoryFilesTransform(
    private val viewModel: AnalysisTypeViewModel
) {
    suspend fun invoke(collector: FlowCollector<AnalysisStorageAdapter.AnalysisStorage>, statistics: Int) {
        // Unlike flowOf, flow postpones collectCategoryStorage until emitAll collects it, and each
        // value emitted inside goes straight through to the given collector.
        collector.emitAll(
            flow { categoryFlowBlock(viewModel, this) }
        )
    }
}
