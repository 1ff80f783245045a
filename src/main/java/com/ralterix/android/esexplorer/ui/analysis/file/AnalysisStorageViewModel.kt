/*
 * Finds empty folders under external storage and exposes permission-gated storage analysis flows
 * for the UI. Permission and reload counters are combined into loadTrigger, which drives
 * categoryFlow and storageFlow. getEmptyFolder starts traverseDirectory in the background and
 * returns the shared fileList at once. Traversal keeps adding to that list after the call has
 * returned. onPermissionGranted and reload must both be called before real data loads, because
 * both counters start out blocking it.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.os.Environment
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.model.FileSize
import com.ralterix.android.filemanager.repository.FileRepository
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import org.koin.core.component.KoinComponent

class AnalysisStorageViewModel : ViewModel(), KoinComponent {

    /**
     * Newest first, ordered by last-modified time.
     */
    private val descSortOrder = FileRepository.SortOrder(
        FileRepository.OrderBy.LastModified, FileRepository.OrderType.DESC
    )
    /**
     * Created on first access only.
     */
    internal val fileRepository: FileRepository by lazy(InjectFileRepository(this))

    // 触发一次重新加载
    val _reloadTrigger = MutableStateFlow(-1)

    // 权限UI状态的内部状态标志
    private val _permissionGrantedStateFlow = MutableStateFlow(false)

    /**
     * Nothing in this class sets the flag back to false, so permission stays granted for the life
     * of the ViewModel.
     */
    fun onPermissionGranted() {
        _permissionGrantedStateFlow.value = true
    }

    // 权限UI状态流
    val permissionUiStateFlow: Flow<PermissionUiState> =
        PermissionMap(_permissionGrantedStateFlow)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(0),
                PermissionUiState.Idle
            )

    private val _analysisStateFlow = MutableStateFlow(false)
    /**
     * One list shared by every traversal coroutine and by both getters, so readers see entries as
     * they are added.
     */
    internal var fileList: MutableList<FileItem> = CopyOnWriteArrayList()

    /**
     * A traversal that starts at this exact path clears fileList first.
     */
    internal val defaultPath = Environment.getExternalStorageDirectory().absolutePath

    // 重新加载的触发器流，未授权时为 -1
    private val loadTrigger: Flow<Int> = combine(
        _reloadTrigger,
        _permissionGrantedStateFlow
    ) { reloadTrigger, permissionGranted ->
        if (permissionGranted) reloadTrigger else -1
    }


    val analysisStateFlow = _analysisStateFlow
        .transformLatest { isAnalysis ->
            if (isAnalysis) {
                emit(true)
                return@transformLatest
            } else {
                emit(false)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            false
        )

    /**
     * Recursion fans out into coroutines that are not awaited, so this method returns before its
     * subdirectories are scanned.
     */
    internal fun traverseDirectory(path: String, startTime: Long) {
        // Only the root call clears the list, so recursive calls append to what the root call
        // started.
        if (path == defaultPath) {
            fileList.clear()
        }
        // 检查是否超过最大执行时间
        if (System.currentTimeMillis() - startTime > 1000) {
            return
        }
        val file = File(path)
        // 检查路径是否存在
        if (!file.exists() || !file.isDirectory || file.name.startsWith(".")) {
            return
        }

        // 获取当前目录下的所有文件和文件夹
        val files = file.listFiles()
        // listFiles gives null when the directory cannot be read.
        if (files == null) {
            return
        }
        // Only folders with no entries at all are recorded. A folder that holds only files is
        // descended into no further and is not listed.
        if (files.isEmpty()) {
            try {
                // fileList is written from several IO coroutines at once, so it is a thread-safe
                // copy-on-write list.
                fileList.add(
                    FileItem(
                        Random.nextLong(),
                        file.path,
                        file.path,
                        file.name,
                        file.lastModified() / 1000,
                        "file",
                        defaultPath.toUri(),
                        0,
                        0,
                        true,
                    )
                )
            } catch (e: ArrayIndexOutOfBoundsException) {
                Log.e("traverseDirectory", "ArrayIndexOutOfBoundsException: $e")
            }
            return
        }

        // 递归遍历每个子目录
        files.forEach { subFile ->
            if (subFile.isDirectory) {
                // Each subdirectory is scanned in its own IO coroutine in viewModelScope, so
                // clearing the ViewModel cancels the remaining scans.
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        traverseDirectory(subFile.path, startTime)
                    }
                }
            }

        }
    }

    @Suppress("UNREACHABLE_CODE")
    @Throws(InterruptedException::class)
    private fun traverseDirectoryByQueue(startPath: String, startTime: Long) {
        if (startPath == defaultPath) {
            fileList.clear()
        }
        // Blocks the calling thread until the queue drains or the 1500 ms budget runs out.
        runBlocking {
            val queue: ArrayDeque<String> = ArrayDeque()
            queue.add(startPath)
            var totalFilesCount = 0
            while (queue.isNotEmpty()) {
                val timeNow = System.currentTimeMillis()
                if (timeNow - startTime > 1500) {
                    break
                }
                // The job is awaited at once, so directories are listed one at a time in
                // breadth-first order.
                val files = async {
                    if (queue.isNotEmpty()) {
                        val dirPath = queue.removeFirst()
                        val file = File(dirPath)
                        file.listFiles()
                    } else {
                        null
                    }
                }
                val filesAwait = files.await()
                filesAwait?.forEach { file ->
                    if (file.isDirectory) {
                        queue.add(file.path)
                    } else if (file.isFile) {
                        // Only regular files are recorded here, and lastModified stays in
                        // milliseconds.
                        totalFilesCount++
                        fileList.add(
                            FileItem(
                                Random.nextLong(),
                                file.path,
                                file.path,
                                file.name,
                                file.lastModified(),
                                "file",
                                "/storage/emulated/0".toUri(),
                                Random.nextLong(),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The returned list is usually empty or partial on the first call. It fills in as the
     * background scan runs.
     */
    fun getEmptyFolder(): List<FileItem> {
        viewModelScope.launch(Dispatchers.IO) {
            traverseDirectory(defaultPath, System.currentTimeMillis())
        }

        return fileList

    }


    /**
     * Emits a placeholder for all six categories with size FileSize(-1, 0L) while permission is
     * not granted; once granted, the six category sizes (storageCategoryFlow) on each reload.
     */
    val categoryFlow: Flow<AnalysisStorageAdapter.AnalysisStorage> = loadTrigger
        .flatMapLatest { trigger ->
            if (trigger == -1) {
                // This emits the placeholder once and then completes.
                flow<AnalysisStorageAdapter.AnalysisStorage> {
                    emit(
                        AnalysisStorageAdapter.AnalysisStorage.origin.copy(
                            listOf(
                                AnalysisStorageAdapter.AnalysisStorageItem.item1.copy(
                                    size = FileSize(-1, 0L)
                                ),
                                AnalysisStorageAdapter.AnalysisStorageItem.item2.copy(
                                    size = FileSize(-1, 0L)
                                ),
                                AnalysisStorageAdapter.AnalysisStorageItem.item3.copy(
                                    size = FileSize(-1, 0L)
                                ),
                                AnalysisStorageAdapter.AnalysisStorageItem.item4.copy(
                                    size = FileSize(-1, 0L)
                                ),
                                AnalysisStorageAdapter.AnalysisStorageItem.item5.copy(
                                    size = FileSize(-1, 0L)
                                ),
                                AnalysisStorageAdapter.AnalysisStorageItem.item6.copy(
                                    size = FileSize(-1, 0L)
                                )
                            )
                        )
                    )
                }
            } else {
                // A new trigger value cancels this collection because of flatMapLatest.
                storageCategoryFlow()
            }
        }
        .flowOn(Dispatchers.IO)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            AnalysisStorageAdapter.AnalysisStorage.origin
        )

    /**
     * Emits a placeholder until permission is granted, then one storage snapshot per reload. Each
     * reload or permission change cancels the previous one because of transformLatest.
     */
    val storageFlow: Flow<AnalysisStorageAdapter.AnalysisStorage> = loadTrigger
        .transformLatest(FlatMapLatestStorage(this))
        .flowOn(Dispatchers.IO).stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5_000),
            AnalysisStorageAdapter.AnalysisStorage.origin
        )

    /**
     * Same live instance as fileList, not a copy.
     */
    val emptyFolderList: List<FileItem>
        get() = fileList

    /**
     * StateFlow drops a value equal to the current one, so calling this twice with the same b
     * emits only once.
     */
    fun upDateState(b: Boolean) {
        viewModelScope.launch {
            _analysisStateFlow.emit(b)
        }
    }

    /**
     * The counter starts at -1, and loadTrigger maps it through unchanged once permission is
     * granted. Permission granted with no reload yet still yields -1, so the placeholder shows.
     * The first reload moves the counter to 0 and starts a real load.
     */
    fun reload() {
        _reloadTrigger.update { it + 1 }
    }

    /**
     * Idle is the initial value of permissionUiStateFlow before the mapped permission state
     * arrives.
     */
    interface PermissionUiState {
        data object Idle : PermissionUiState

        data class PermissionState(val granted: Boolean) : PermissionUiState
    }
}
