package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// ── flatMapLatest: Int → Flow<AnalysisStorage> ────────────────────────────────
//
// When the value is negative → emit a placeholder storage with empty sizes.
// Otherwise                  → emit the model's storage flow.

internal class FlatMapLatestStorage(
    private val model: AnalysisStorageViewModel,
): suspend FlowCollector<AnalysisStorageAdapter.AnalysisStorage>.(Int) -> Unit {


    /**
     * Called once per upstream Int value; as a flatMapLatest transform, a newer value cancels the
     * flow emitted for the previous one.
     */
    override suspend fun invoke(
        collector: FlowCollector<AnalysisStorageAdapter.AnalysisStorage>,
        permCode: Int
    ) {
        val upstream = when {
            // Negative codes emit one placeholder and complete; storageFlowFor is never called for
            // them.
            permCode < 0 -> flow { StorageFlowProducer().invoke(this) }
            else -> flow { collectStorage(model) }
        }
        // Suspends until upstream completes or the transform is cancelled by a newer value.
        collector.emitAll(upstream)
    }
}
