/*
 * Adapter collector that wraps each Boolean in a PermissionState for the collector it holds.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionMapCollector<T>(
    private val collector: FlowCollector<AnalysisStorageViewModel.PermissionUiState.PermissionState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a value is null or not a Boolean, which ends the collection.
        val bool = value as Boolean
        collector.emit(AnalysisStorageViewModel.PermissionUiState.PermissionState(bool))
    }
}
