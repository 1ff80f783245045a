/*
 * Forwards the repository's empty files, sorted by the view model's descSortOrder, to a collector.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class EmptyFilesTransform(
    private val viewModel: AnalysisTypeViewModel
) {
    suspend fun invoke(collector: FlowCollector<List<FileItem>>, statistics: Int) {
        // flowOf gets a list that is already loaded, so loadEmptyFiles runs before emitAll and
        // only one value is emitted.
        collector.emitAll(
            flowOf(viewModel.fileRepository.loadEmptyFiles(viewModel.descSortOrder))
        )
    }
}
