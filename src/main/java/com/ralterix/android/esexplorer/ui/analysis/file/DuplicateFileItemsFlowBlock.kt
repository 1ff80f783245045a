/*
 * Loads every file in descSortOrder, passes the list through getDuplicateFileItems, and emits the
 * returned nested list once to the collector.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.FlowCollector

class DuplicateFileItemsFlowBlock(
    private val viewModel: AnalysisTypeViewModel
) {
    suspend fun invoke(collector: FlowCollector<List<List<FileItem>>>) {
        collector.emit(
            viewModel.getDuplicateFileItems(
                viewModel.fileRepository.loadAllFiles(viewModel.descSortOrder)
            )
        )
    }
}
