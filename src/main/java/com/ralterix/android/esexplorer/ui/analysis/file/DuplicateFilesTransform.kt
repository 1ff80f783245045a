/*
 * Relays duplicate-file groups by running DuplicateFileItemsFlowBlock inside a cold flow, so
 * loading starts only when emitAll collects it.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class DuplicateFilesTransform(
    private val viewModel: AnalysisTypeViewModel
) {
    suspend fun invoke(collector: FlowCollector<List<List<FileItem>>>, statistics: Int) {
        collector.emitAll(
            flow { DuplicateFileItemsFlowBlock(viewModel).invoke(this) }
        )
    }
}
