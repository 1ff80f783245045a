/*
 * Wraps an untyped flow so that PermissionMapCollector turns each upstream value into a
 * PermissionState before it reaches the downstream collector.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionMap (private val source: Flow<Any?>): Flow<AnalysisStorageViewModel.PermissionUiState.PermissionState> {


    override suspend fun collect(
        collector: FlowCollector<AnalysisStorageViewModel.PermissionUiState.PermissionState>

    ) {
        source.collect(
            PermissionMapCollector(collector))
    }
}
