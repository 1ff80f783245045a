/*
 * Keeps storage-explorer navigation as a list of path segments under the external storage root,
 * and derives both the current directory and its file listing from that list. Each navigation call
 * replaces the segment list. The mapped directory, combined with a counter that refresh
 * increments, drives transformLatest, which lists the directory on the IO dispatcher and cancels a
 * listing when newer navigation arrives. The listing is shared as a StateFlow that starts empty
 * and keeps its upstream for five seconds after the last subscriber leaves.
 */
package com.ralterix.android.esexplorer.ui.explorer.viewmodel

import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.utils.LOG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * chooseMode only sets the third listFiles argument, which is true unless chooseMode is -1.
 */
class StorageExplorerViewModel(private val chooseMode: Int) : ViewModel(), KoinComponent {
    private val fileRepository: FileRepository by inject()

    // 1. 仅存储相对路径片段
    private val _relativePathState = MutableStateFlow<List<String>>(emptyList())

    // 2. 辅助流：用于强制触发文件列表刷新（即便路径没变）
    private val refreshTrigger = MutableStateFlow(0)

    // 3. 构造当前目录 Flow
    private val _currentDirState = _relativePathState.map { relativePath ->
        if (relativePath.isEmpty()) {
            Environment.getExternalStorageDirectory()
        } else {
            // Segments are joined with the platform separator, so [DCIM, Camera] maps to the
            // root's DCIM/Camera child.
            File(Environment.getExternalStorageDirectory(), relativePath.joinToString(File.separator))
        }
    }

    // --- 对外暴露的面包屑 ---
    val breadCrumbsFlow = _relativePathState.asStateFlow()

    // --- 对外暴露的文件列表 Flow ---
    @OptIn(ExperimentalCoroutinesApi::class)
    val filesFlow: StateFlow<List<FileItem>> = combine(
        _currentDirState,
        refreshTrigger
    ) { dir, _ -> dir }
        .transformLatest { dir ->
            emit(fileRepository.listFiles(dir, false, chooseMode != -1))
        }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    // --- Getter ---

    fun getCurrentDirectory(): File {
        // Blocks the caller only until the map emits; the backing StateFlow always holds a value,
        // so this returns at once without waiting for a listing.
        return runBlocking {
            _currentDirState.firstOrNull() ?: Environment.getExternalStorageDirectory()
        }
    }

    /**
     * Null, empty or nonexistent paths leave the state unchanged, and a file path recurses once
     * with its parent directory.
     */
    fun setCurrentDirectory(currentDirPath: String?) {
        if (!currentDirPath.isNullOrEmpty()) {
            val currentDir = File(currentDirPath)
            if (!currentDir.exists()) return

            if (currentDir.isDirectory) {
                val rootDir = Environment.getExternalStorageDirectory()
                try {
                    // If toRelativeString throws, the catch below logs it and the segment list
                    // stays as it was.
                    val relativePath = currentDir.toRelativeString(rootDir)
                    // The storage root itself gives an empty relative string: no segments.
                    _relativePathState.update { relativePath.split(File.separator).filter { it.isNotEmpty() } }
                } catch (e: Exception) {
                    LOG.d("setCurrentDirectory failed", e)
                }
            } else {
                // 如果是文件，定位到父目录
                currentDir.parent?.let { parent ->
                    setCurrentDirectory(parent)
                }
            }
        }
    }

    /**
     * Reads the latest snapshot, so it is empty until filesFlow has a subscriber and a listing has
     * finished.
     */
    fun getImageFiles(): List<FileItem> = filesFlow.value.filter { it.isImage() }

    /**
     * False exactly when the current directory is the storage root.
     */
    fun hasRelativePath(): Boolean = _relativePathState.value.isNotEmpty()

    // --- 修改逻辑 (所有的操作都转化为 Update State) ---

    fun removeLast() {
        _relativePathState.update { current ->
            if (current.isNotEmpty()) {
                // A copy is modified so the StateFlow receives a new value; at the root the list
                // is returned unchanged, so going back never underflows.
                current.toMutableList().apply { removeLastOrNull() }
            } else {
                current
            }
        }
    }

    fun removeAfterPosition(position: Int) {
        _relativePathState.update { current ->
            if (current.isNotEmpty()) {
                // Keeps segments 0 through position inclusive, e.g. position 1 on [a, b, c] gives
                // [a, b]; a negative position gives an empty range and returns to the root, and
                // position must be below the list size.
                current.slice(0..position)
            } else {
                current
            }
        }
    }

    fun removeAll() {
        _relativePathState.update { emptyList() }
    }

    fun addRelativePath(path: String) {
        _relativePathState.update { current ->
            val currentList = current.toMutableList()
            // Builds a new list instead of mutating the current one, because an in-place change
            // would not be seen as a new StateFlow value.
            currentList.add(path)
            currentList
        }
    }

    /**
     * 手动刷新当前目录
     */
    fun refresh() {
        // Each increment is a distinct value, so combine re-emits the unchanged directory and the
        // listing runs again.
        refreshTrigger.update { it + 1 }
    }
}
