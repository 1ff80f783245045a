/*
 * Forwards the repository's recent files, loaded with the argument 7 rather than a sort order, to
 * a collector as one eagerly loaded emission.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class RecentFilesTransform(
    private val viewModel: AnalysisTypeViewModel
) {
    suspend fun invoke(collector: FlowCollector<List<FileItem>>, statistics: Int) {
        collector.emitAll(
            flowOf(viewModel.fileRepository.loadRecentFiles(7))
        )
    }
}
