package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits true when the upstream value is true or at least one item is selected.
internal class SpecialFlow(
    private val unsafeTransform: Flow<Boolean>,
    private val model: AnalysisTypeViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The selection is read at the moment each upstream value arrives, so a change to the
        // selection alone emits nothing until the upstream emits again.
        unsafeTransform.collect { value ->
            collector.emit(value or model._selectedItems.value.isNotEmpty())
        }
    }
}
