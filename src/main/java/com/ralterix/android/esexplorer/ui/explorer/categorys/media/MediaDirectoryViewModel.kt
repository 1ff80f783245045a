/*
 * Exposes the media directory list as a StateFlow. The cold flow makes one repository load on the
 * IO dispatcher and emits it once. stateIn shares it in viewModelScope, starting from an empty
 * list. Upstream runs while subscribed and stops 5 seconds after the last collector leaves, so a
 * later collector triggers a fresh load.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.filemanager.model.MediaDirectory
import com.ralterix.android.filemanager.repository.FileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// mediaType 2 loads image directories, any other value loads video directories
class MediaDirectoryViewModel(private val mediaType: Int = 1) : ViewModel(),
    KoinComponent {
    /**
     * The Koin lookup is lazy, so it runs on first access, which happens when the flow is first
     * collected.
     */
    private val fileRepository: FileRepository by inject()

    val mediaDirectoryFlow: StateFlow<List<MediaDirectory>> = flow {
        // With the default mediaType of 1, the video directories are loaded.
        if (mediaType != 2) emit(fileRepository.loadVideoDirectory())
        else emit(fileRepository.loadImageDirectory())
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        initialValue = emptyList(),
        started = SharingStarted.WhileSubscribed(5000L)
    )

}
