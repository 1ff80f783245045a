/*
 * Forwards the repository's full file list, sorted by the view model's descSortOrder, to a
 * collector.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class AllFilesTransform(
    private val viewModel: AnalysisTypeViewModel
) {
    suspend fun invoke(collector: FlowCollector<List<FileItem>>, statistics: Int) {
        // flowOf gets a list that is already loaded, so loadAllFiles runs before emitAll and the
        // collector receives exactly one value.
        collector.emitAll(
            flowOf(viewModel.fileRepository.loadAllFiles(viewModel.descSortOrder))
        )
    }
}
