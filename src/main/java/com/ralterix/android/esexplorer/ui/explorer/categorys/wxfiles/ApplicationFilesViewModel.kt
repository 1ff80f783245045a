/*
 * Loads files from a fixed set of directories by category, turns them into a list with
 * date-and-type section headers, and publishes per-category counts. Any change to the sort order
 * or the refresh counter reloads the data on the IO dispatcher. Loading all files or images also
 * refills the shared imageList. The screen passes a built list back to updateApplicationCount,
 * which recounts it and emits the counts on countListFlow.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.filemanager.helper.MimeType
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.utils.formatHumanReadableMinutes
import kotlinx.coroutines.Dispatchers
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

class ApplicationFilesViewModel(
    private val dirs:Array<String>
) : ViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily, on first access.
     */
    internal val fileRepository: FileRepository by inject()

    private val sortOrderFlow = MutableStateFlow(FileRepository.SortOrder.default)

    // Counts: 0 all, 1 images, 2 videos, 3 audio, 4 documents, 5 others
    private var countList = mutableListOf<Int>().apply {
        repeat(6) { add(0) }
    }

    private val countListFlow = MutableStateFlow(countList)

    private val refreshTrigger = MutableStateFlow(0)

    /**
     * The refresh value itself is ignored; raising it only makes combine emit again, so the
     * current sort is reloaded.
     */
    private val conditionFlow =
        combine(sortOrderFlow, refreshTrigger) { sort, _ -> sort.copy() }

    /**
     * Holds the images from the latest load of type 0 or 1; loads of other types leave it as it
     * was.
     */
    val imageList = mutableListOf<FileItem>()

    val upDateCountListFlow = countListFlow.flatMapLatest {
        flowOf(it)
    }

    fun getFilesFlow(loadType: Int): Flow<List<FileItemUiData>> {
        return conditionFlow.flatMapLatest { sort ->
            val dirs = dirs.copyOf()
            // Any loadType outside 0 to 4 falls through to the other-files query.
            flowOf(when (loadType) {
                0 -> fileRepository.loadAllFiles(sort, dirs)
                1 -> fileRepository.loadImageFiles(sort, dirs)
                2 -> fileRepository.loadVideoFiles(sort, dirs)
                3 -> fileRepository.loadAudioFiles(sort, dirs)
                4 -> fileRepository.loadDocumentFiles(sort, dirs)
                else -> fileRepository.loadOtherFiles(sort, dirs)
            }.apply {
                if (loadType == 0) {
                    imageList.clear()
                    imageList.addAll(this.filter { it.isImage() })
                }
                if (loadType == 1) {
                    imageList.clear()
                    imageList.addAll(this)
                }
            })
        }.flowOn(Dispatchers.IO)
            .map {
                val list = mutableListOf<FileItemUiData>()
                it.forEach { data ->
                    val groupTitle = buildString {
                        // The timestamp is stored in seconds, so it is scaled to milliseconds
                        // before formatting.
                        append(formatHumanReadableMinutes(data.lastModifiedInSeconds * 1000))
                        // Branch order matters: an item that matches both video and image is
                        // labelled 视频.
                        when {
                            data.isVideo() -> append(" | 视频")
                            data.isImage() -> append(" | 图片")
                            data.isAudio() -> append(" | 音频")
                            else -> append(" | 文件")
                        }
                    }
                    // A header is added only the first time its title appears, just before the
                    // first item with that title.
                    if (list.none { item -> item is FileItemUiData.GroupItem && item.title == groupTitle }) {
                        list.add(FileItemUiData.GroupItem(groupTitle))
                    }
                    list.add(FileItemUiData.ContentItem(data))
                }
                list
            }
    }

    fun updateApplicationCount(list: List<FileItemUiData>) {
        // An empty list keeps the previous counts and emits nothing.
        if (list.isEmpty()) {
            return
        }
        // A fresh list is used because StateFlow ignores a value equal to its current one; a
        // mutated instance would never be emitted again.
        countList = mutableListOf<Int>().apply {
            repeat(6) { add(0) }
        }
        list.forEach {
            if (it is FileItemUiData.ContentItem) {
                // Header items are skipped, and each check stands alone, so an item can count in
                // several slots. Example: two images and one audio file give [3, 2, 0, 1, …].
                if (it.item.isImage()) {
                    countList[1] = countList[1] + 1
                }
                if (it.item.isVideo()) {
                    countList[2] = countList[2] + 1
                }
                if (it.item.isAudio()) {
                    countList[3] = countList[3] + 1
                }
                // Slot 4 is the "文档" tab, which lists documentFileSelection, so it counts the same MIME types.
                if (it.item.mimeType in MimeType.allDocumentMimeTypes) {
                    countList[4] = countList[4] + 1
                }
                // Slot 5 is the "其他" tab, which lists loadOtherFiles, so it counts the same MIME types.
                if (it.item.mimeType in MimeType.otherTypeMimeTypes) {
                    countList[5] = countList[5] + 1
                }
                countList[0] = countList[0] + 1
            }
        }
        viewModelScope.launch {
            countListFlow.emit(countList)
        }
    }

    fun init() {

    }

    fun refresh() {
        // Each call sets a new value, so conditionFlow emits and reloads.
        refreshTrigger.update { it + 1 }
    }

}
