/*
 * Publishes storage usage, per-category file counts and recently opened files for a category
 * screen, all driven by one trigger built from a permission flag and a reload counter. Until
 * onPermissionGranted is called the trigger stays at -1, so categoryFlow emits placeholder figures
 * and the recent list is empty. After that, every reload() bump gives a new trigger value, and
 * flatMapLatest drops any load still in progress and starts a fresh repository query. The public
 * flows are StateFlows scoped to viewModelScope, so they hold their last value for late
 * subscribers.
 */
package com.ralterix.android.esexplorer.ui.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.search.adapter.StorageCategoryAdapter.StorageCategoryItem
import com.ralterix.android.esexplorer.ui.search.adapter.StorageCategoryAdapter.StorageCategorys
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.utils.formatHumanReadableMinutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FileCategoryViewModel : ViewModel(), KoinComponent {

    private val fileRepository by inject<FileRepository>()

    // 触发重新加载 强制刷新手机空间数据
    val _reloadTrigger = MutableStateFlow(-1)

    interface PermissionUiState {
        data object Idle : PermissionUiState
        data class PermissionState(val granted: Boolean) : PermissionUiState
    }

    private val _permissionGrantedStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * With WhileSubscribed() and no timeout, the mapping stops as soon as the last collector
     * leaves, and a new subscriber sees Idle until the current flag value is mapped again.
     */
    val permissionUiStateFlow: Flow<PermissionUiState> = _permissionGrantedStateFlow
        .map { PermissionUiState.PermissionState(it) }
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = PermissionUiState.Idle
        )

    /**
     * The flag only ever moves from false to true here, so once granted the real data path stays
     * active for the life of this ViewModel.
     */
    fun onPermissionGranted() {
        _permissionGrantedStateFlow.value = true
    }

    // loadTrigger 结合两个触发器事件中的任意一个触发 时间间隔无关
    // 权限没有授予时为 -1，授予后取 reloadTrigger 的值
    private val loadTrigger: Flow<Int> =
        combine(_reloadTrigger, _permissionGrantedStateFlow) { reloadTrigger, permission ->
            if (!permission) -1 else reloadTrigger
        }

    // 最近打开过的文件
    private val _recentFlow = loadTrigger.flatMapLatest {
        // The repository call runs inside the flatMapLatest lambda, so every collection repeats
        // it, and getImageFiles collects this flow directly on the caller's dispatcher rather than
        // IO.
        if (it < 0) flowOf(emptyList()) else flowOf(fileRepository.loadRecentFiles(daysAgo = 30))
    }

    // 存储空间占用和各分类的文件数，权限没有授予时给出占位数据
    val categoryFlow: Flow<StorageCategorys> = loadTrigger.flatMapLatest {
        // A negative trigger means permission is missing, so a fixed 64 GB used of 128 GB is shown
        // with all six counts at zero; the two sizes sit in the same positions as diskUsage.used()
        // and diskUsage.total below.
        if (it < 0) {
            flow {
                emit(
                    StorageCategorys.origin.copy(
                        1024L * 1024 * 1024 * 64, // 64GB
                        1024L * 1024 * 1024 * 128, // 128GB
                        listOf(
                            StorageCategoryItem.itemImage.copy(count = 0),
                            StorageCategoryItem.itemVideo.copy(count = 0),
                            StorageCategoryItem.itemAudio.copy(count = 0),
                            StorageCategoryItem.itemDocument.copy(count = 0),
                            StorageCategoryItem.itemWechat.copy(count = 0),
                            StorageCategoryItem.itemQQ.copy(count = 0)
                        )
                    )
                )
            }
        } else {
            flow {
                // flowOn(Dispatchers.IO) moves the disk query and the six sequential count queries
                // off the main thread.
                val diskUsage = fileRepository.getDiskUsage()
                emit(
                    StorageCategorys.origin.copy(
                        diskUsage.used(),
                        diskUsage.total,
                        listOf(
                            StorageCategoryItem.itemImage.copy(count = fileRepository.getImageCount()),
                            StorageCategoryItem.itemVideo.copy(count = fileRepository.getVideoCount()),
                            StorageCategoryItem.itemAudio.copy(count = fileRepository.getAudioCount()),
                            StorageCategoryItem.itemDocument.copy(count = fileRepository.getDocumentFileCount()),
                            StorageCategoryItem.itemWechat.copy(count = fileRepository.getWechatFileCount()),
                            StorageCategoryItem.itemQQ.copy(count = fileRepository.getQQFileCount())
                        )
                    )
                )
            }
        }

    }.flowOn(Dispatchers.IO)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            StorageCategorys.origin
        )

    // "最近打开的文件" 按修改时间生成分组标题 GroupItem，同一标题只插入一次，
    // 每个文件作为 ContentItem 跟在后面
    val recentFiles: Flow<List<FileItemUiData>> = _recentFlow.flowOn(Dispatchers.IO)
        .map { files ->
            val items = mutableListOf<FileItemUiData>()
            // The seconds timestamp is multiplied by 1000 to give milliseconds. For titles A, A, B
            // the result is [Group A, file1, file2, Group B, file3], and each file is always
            // appended at the end of the list.
            files.forEach { file ->
                val groupTitle = formatHumanReadableMinutes(
                    file.lastModifiedInSeconds * 1000L
                )
                // The search scans the whole list, so a title is matched even when its header is
                // not the most recent one.
                if (items.firstOrNull { it is FileItemUiData.GroupItem && it.title == groupTitle } == null) {
                    items.add(FileItemUiData.GroupItem(groupTitle))
                }
                items.add(FileItemUiData.ContentItem(file))
            }
            items
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyList()
        )


    // 取最近文件列表中的图片文件
    suspend fun getImageFiles(): List<FileItem> {
        // Returns an empty list when the flow completes without emitting.
        return _recentFlow.firstOrNull()?.filter { it.isImage() } ?: emptyList()
    }

    // 强制刷新手机空间占用和使用信息
    fun reload() {
        // The StateFlow skips values equal to its current one, so incrementing guarantees a
        // distinct value, which makes combine emit and forces a fresh load, for example moving
        // from -1 to 0.
        _reloadTrigger.update {
            it + 1
        }
    }
}
