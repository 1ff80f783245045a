/*
 * Lists conversion records of one convertType as a StateFlow and acts on the record the UI has
 * selected. On creation it first syncs stored records against the file system. Delete and rename
 * both read selectedRecord, so the UI must set it before calling them, and each runs in
 * viewModelScope.
 */
package com.ralterix.android.esexplorer.ui.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.filemanager.helper.child
import com.ralterix.android.repository.db.model.ConvertRecord
import com.ralterix.android.repository.repo.convert.ConvertRecordRepository
import java.io.File
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * convertType: 0 PDF转图片, 1 图片转PDF, 2 压缩, 3 解压
 */
class ConvertRecordViewModel(val convertType: Int) : ViewModel(), KoinComponent {

    private val convertRecordRepository by inject<ConvertRecordRepository>()

    /**
     * WhileSubscribed(5000) keeps the query alive for 5 seconds after the last collector leaves,
     * so a quick resubscribe does not restart it. Collectors see an empty list until the first
     * emission.
     */
    val recordStateFlow: StateFlow<List<ConvertRecord>> = convertRecordRepository.convertRecords(convertType)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Set by the UI. Delete and rename read it at call time.
     */
    var selectedRecord: ConvertRecord? = null

    init {
        // 输出文件已不在的记录先清掉
        viewModelScope.launch {
            convertRecordRepository.syncWithFileSystem(convertType)
        }
    }

    fun deleteSelectRecord() {
        // This is a no-op when nothing is selected. The record id is read before the coroutine
        // starts.
        selectedRecord?.let {
            viewModelScope.launch {
                convertRecordRepository.deleteConvertRecord(it.record.id)
            }
        }
    }

    fun renameSelectedSource(newName: String) {
        // Only the first destination source is used. The method returns early when there is no
        // selection, no sources, or no parent directory.
        val source = selectedRecord?.destSourceList?.firstOrNull() ?: return
        val file = File(source.path)
        val newFile = file.parentFile?.child(newName) ?: return
        viewModelScope.launch {
            // Only the repository is given the old and new absolute paths. No file operation
            // happens in this method.
            convertRecordRepository.updateWhenRename(file.absolutePath, newFile.absolutePath)
        }
    }
}
