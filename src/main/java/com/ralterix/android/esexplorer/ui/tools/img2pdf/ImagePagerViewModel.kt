/*
 * Holds the paged image stream, cached in viewModelScope so collecting again after a configuration
 * change reuses loaded pages, plus a selection list kept unique by path.
 */
package com.ralterix.android.esexplorer.ui.tools.img2pdf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ImagePagerViewModel : ViewModel(), KoinComponent {
    private val fileRepository: FileRepository by inject()
    val imagePagerFlow: Flow<PagingData<FileItem>> =
        fileRepository.loadImagePager(20).flow.cachedIn(viewModelScope)

    val selectedItems = ArrayList<FileItem>()

    private fun containsItem(fileItem: FileItem): Boolean {
        return selectedItems.any { it.path == fileItem.path }
    }

    /**
     * An item whose path is already selected is ignored, so checking one file several times adds
     * it only once.
     */
    fun addSelectedItem(item: FileItem) {
        if (containsItem(item)) return
        selectedItems.add(item)
    }

    /**
     * Removes every entry with that path, and a path that is not present leaves the list
     * unchanged.
     */
    fun removeSelectedItem(item: FileItem) {
        selectedItems.removeIf { it.path == item.path }
    }
}
