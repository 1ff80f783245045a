/*
 * Loads one media bucket's files, chosen by mediaType and dir, and turns them into date headers
 * and file rows. A new sort order or a refresh call makes conditionFlow emit, which reruns the
 * repository query. filesFlow groups each result and holds the latest list. getImageFiles runs the
 * query once on its own.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.utils.formatHumanReadableMinutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MediaFileViewModel(private val mediaType: Int, val dir: String) : ViewModel(), KoinComponent {
    private val fileRepository: FileRepository by inject()

    private val sortOrderFlow = MutableStateFlow(FileRepository.SortOrder.default)
    /**
     * Each refresh gives a new counter value, so combine emits again even when the sort order is
     * unchanged.
     */
    private val refreshTrigger = MutableStateFlow(0)

    private val conditionFlow = combine(
        sortOrderFlow,
        refreshTrigger
    ) { sortOrder, _ ->
        sortOrder.copy()
    }

    // mediaType 1 loads videos, 2 loads images
    private val _originFilesFlow = conditionFlow.flatMapLatest { currentOrder ->
        flowOf(
            when (mediaType) {
                1 -> fileRepository.loadVideoFilesByBucketName(
                    currentOrder,
                    dir
                )

                2 -> fileRepository.loadImageFilesByBucketName(
                    currentOrder,
                    dir
                )

                else -> emptyList()
            }
        )
    }

    /**
     * flowOn moves the upstream query onto Dispatchers.IO. stateIn starts with an empty list and
     * keeps collecting for five seconds after the last subscriber leaves.
     */
    val filesFlow: StateFlow<List<FileItemUiData>> = _originFilesFlow.flowOn(Dispatchers.IO)
        .map { files ->
            val resultList = ArrayList<FileItemUiData>()
            files.forEach {
                val groupTitle = formatHumanReadableMinutes(it.lastModifiedInSeconds * 1000L)
                // A header is added only the first time its title appears. With titles A, B, A,
                // the third file lands after header B.
                if (!resultList.any { item -> item is FileItemUiData.GroupItem && item.title == groupTitle }) {
                    resultList.add(FileItemUiData.GroupItem(groupTitle))
                }
                resultList.add(FileItemUiData.ContentItem(it))
            }
            resultList
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This is a new collection that runs on the caller's dispatcher. If nothing is emitted, it
     * returns an empty list.
     */
    suspend fun getImageFiles() = _originFilesFlow.firstOrNull()?.filter { it.isImage() } ?: emptyList()

    fun refresh() {
        refreshTrigger.update { it + 1 }
    }
}
