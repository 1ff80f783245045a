/*
 * Provides document lists and per-type counts for the document tabs. Each list flow from
 * getDocumentFilesFlow is driven by conditionFlow, which combines the sort order with a refresh
 * counter. Calling refresh() therefore reloads every collected list through the repository on the
 * IO dispatcher. Counts come back in the other direction: the UI hands a loaded list to
 * updateDocumentCount, which tallies it by type and publishes the result through countListFlow,
 * read via upDateCountListFlow.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.doc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.filemanager.repository.FileRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DocumentFilesViewModel : ViewModel(), KoinComponent {
    internal val fileRepository: FileRepository by inject()

    private val sortOrderFlow = MutableStateFlow(
        FileRepository.SortOrder(
            FileRepository.OrderBy.LastModified,
            FileRepository.OrderType.DESC
        )
    )


    /**
     * Six slots: index 0 holds the total and indexes 1–5 hold the per-type tallies chosen by
     * getDocumentIndex.
     */
    private var countList = MutableList(6) { 0 }
    private val countListFlow = MutableStateFlow<List<Int>>(countList)


    // 刷新触发器
    private val refreshTrigger = MutableStateFlow(0)

    // 条件流，排序条件或 refreshTrigger 变化时重新发射
    private val conditionFlow = combine(
        sortOrderFlow,
        refreshTrigger
    ) { sortOrder, _ ->
        sortOrder.copy()
    }



    /**
     * flatMapLatest cancels an in-flight load when the condition changes, and flowOn moves the
     * repository call upstream onto IO. Each file is then wrapped as a ContentItem row.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getDocumentFilesFlow(documentType: FileRepository.DocumentType): Flow<List<FileItemUiData>> {
        return conditionFlow
            .flatMapLatest { condition ->
                flowOf(
                    fileRepository.loadDocumentFiles(
                        documentType,
                        condition
                    )
                )
            }
            .flowOn(Dispatchers.IO)
            .map { fileItems ->
                fileItems.map { file ->
                    FileItemUiData.ContentItem(file)
                }
            }
    }

    /**
     * Any type other than the four listed, including All, falls into the Other slot 5.
     */
    private fun getDocumentIndex(mimeType: String): Int {
        return when (FileRepository.DocumentType.fromMimeType(mimeType)) {
            FileRepository.DocumentType.Pdf -> 1
            FileRepository.DocumentType.Word -> 2
            FileRepository.DocumentType.Ppt -> 3
            FileRepository.DocumentType.Excel -> 4
            else -> 5
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val upDateCountListFlow = countListFlow.flatMapLatest {
        flowOf(it)
    }

    /**
     * An empty list returns early and keeps the previous counts. Slot 0 is set to the full list
     * size, so it counts non-ContentItem entries too. For example, items Pdf, Pdf, Excel give [3,
     * 2, 0, 0, 1, 0].
     */
    fun updateDocumentCount(list: List<FileItemUiData>) {
        if (list.isEmpty()) return
        // A new list is built on each call rather than mutating the list already held by
        // countListFlow.
        countList = MutableList(6) { 0 }
        list.forEach { item ->
            if (item is FileItemUiData.ContentItem) {
                val documentIndex = getDocumentIndex(item.item.mimeType)
                countList[documentIndex] = countList[documentIndex] + 1
            }
        }
        countList[0] = list.size
        // 更新到共享的数据
        viewModelScope.launch {
            countListFlow.emit(countList)
        }
    }


    /**
     * Incrementing the counter always changes its value, so combine re-emits even when the sort
     * order is unchanged.
     */
    fun refresh() {
        refreshTrigger.update { it + 1 }
    }


}
