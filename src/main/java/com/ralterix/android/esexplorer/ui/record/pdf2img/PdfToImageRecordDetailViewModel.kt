/*
 * Exposes one conversion record as a StateFlow and applies delete and rename actions to the output
 * entry the screen last selected. The caller sets currentSelectSource before calling
 * deleteSelectSource or renameSelectedSource; both do nothing while it is null, and otherwise hand
 * the change to the repository in viewModelScope.
 */
package com.ralterix.android.esexplorer.ui.record.pdf2img

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.filemanager.helper.child
import com.ralterix.android.repository.db.entity.ConvertDestSourceEntity
import com.ralterix.android.repository.db.model.ConvertRecord
import com.ralterix.android.repository.repo.convert.ConvertRecordRepository
import java.io.File
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PdfToImageRecordDetailViewModel(private val recordId: Long) : ViewModel(), KoinComponent {

    private val convertRecordRepository by inject<ConvertRecordRepository>()

    /**
     * The upstream flow keeps running for 5000 ms after the last collector leaves, and the value
     * is null until the first record arrives.
     */
    val convertRecordStateFlow: StateFlow<ConvertRecord?> = convertRecordRepository.convertRecordFlow(recordId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    var currentSelectSource: ConvertDestSourceEntity? = null

    fun deleteSelectSource() {
        currentSelectSource?.let {
            viewModelScope.launch {
                convertRecordRepository.deleteDestSource(it)
            }
        }
    }

    fun renameSelectedSource(newName: String) {
        if (currentSelectSource == null) return
        val file = File(currentSelectSource!!.path)
        // The new name stays in the same directory; if the path has no parent, nothing is
        // launched.
        val newFile = file.parentFile?.child(newName)
        newFile?.let {
            viewModelScope.launch {
                convertRecordRepository.updateWhenRename(file.absolutePath, newFile.absolutePath)
            }
        }
    }
}
