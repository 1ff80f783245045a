/*
 * Gives a paged stream of PDF files from the repository, loaded 20 per page and cached in
 * viewModelScope so collectors share pages already loaded. currentItem is plain mutable state that
 * nothing observes.
 */
package com.ralterix.android.esexplorer.ui.tools.pdf2img

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PdfPagerViewModel : ViewModel(), KoinComponent {


    var currentItem: FileItem? = null

    /**
     * inject is lazy and is read while pdfPagerFlow is built, so this declaration must stay above
     * pdfPagerFlow.
     */
    private val fileRepository by inject<FileRepository>()

    val pdfPagerFlow: Flow<PagingData<FileItem>> =
        fileRepository.loadPdfPager(20)
            .flow
            .cachedIn(viewModelScope)

}
