/*
 * Loads the files of one category, picked by an integer code, and exposes them as UI list items.
 * The sort order and a refresh counter feed one condition flow, and each new condition runs a
 * fresh repository query. transformLatest cancels a load that is still running when a newer
 * condition arrives. The same raw list also backs a one-time filter for image files.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.single

import androidx.lifecycle.ViewModel
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SingleTypeFileViewModel(private val fileType: Int) : ViewModel(), KoinComponent {

    private val fileRepository: FileRepository by inject()

    private val sortOrderFlow =
        MutableStateFlow(FileRepository.SortOrder(FileRepository.OrderBy.LastModified, FileRepository.OrderType.DESC))

    // Incremented to force the file list to be reloaded with the current sort order
    private val refreshTrigger = MutableStateFlow(0)

    /**
     * Emits the current sort order each time the order or the refresh counter changes, so a
     * refresh reloads even when the order is the same.
     */
    private val conditionFlow: Flow<FileRepository.SortOrder> =
        combine(sortOrderFlow, refreshTrigger) { sortOrder, _ ->
            sortOrder.copy()
        }

    // 1 = apk, 2 = zip, 3 = audio, 4 = download, 5 = other
    private val _originFilesFlow: Flow<List<FileItem>> = conditionFlow.transformLatest { sortOrder ->
        val newData = when (fileType) {
            1 -> {
                fileRepository.loadApkFiles(sortOrder)
            }

            2 -> {
                fileRepository.loadZipFiles(sortOrder)
            }

            3 -> {
                fileRepository.loadAudioFiles(sortOrder)
            }

            4 -> {
                fileRepository.loadDownloadFiles(sortOrder)
            }

            5 -> {
                fileRepository.loadOtherFiles(sortOrder)
            }

            else -> {
                // Any code outside 1 to 5 gives an empty list, not an error.
                emptyList()
            }
        }

        emitAll(flowOf(newData))
    }

    /**
     * flowOn only affects the upstream, so repository loads run on IO while the mapping runs in
     * the collector's context.
     */
    val filesFlow: Flow<List<FileItemUiData>> = _originFilesFlow.flowOn(Dispatchers.IO).map { files ->
        files.map {
            FileItemUiData.ContentItem(it)
        }
    }

    suspend fun getImageFiles(): List<FileItem> {
        // This starts a new collection of the cold flow, so it runs a fresh load with the current
        // sort order, without flowOn, in the caller's context.
        val list = _originFilesFlow.firstOrNull()
        return list?.filter { it.isImage() } ?: emptyList()
    }

    fun refresh() {
        refreshTrigger.update { it + 1 }
    }
}
