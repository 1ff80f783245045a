/*
 * Builds the data behind the file analysis screens and tracks which rows are selected for
 * deletion. Every list flow restarts from the reload counter, does its work on the IO dispatcher
 * and is shared by stateIn, which keeps the latest value and stops upstream five seconds after the
 * last collector leaves. getDuplicateFileItems groups files by size, getFileItemViewListList turns
 * those groups into parent and child rows, and getDuplicateExpandList flattens them for display.
 * Selection is held twice: a StateFlow for observers and a plain set that deletion reads.
 * Selecting switches edit mode on and exitSelectMode switches it off.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.ui.analysis.duplicate.FileItemView
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.utils.LOG
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class AnalysisTypeViewModel : ViewModel(), KoinComponent {
    /**
     * Newest first by last-modified time, for repository queries that take a sort order.
     */
    internal val descSortOrder = FileRepository.SortOrder(
        FileRepository.OrderBy.LastModified,
        FileRepository.OrderType.DESC
    )
    /**
     * Lazy, so the repository is only obtained when it is first accessed.
     */
    internal val fileRepository: FileRepository by lazy(FileRepositoryInjector(this, null, null))
    /**
     * Each distinct value restarts every flow built on it; transformLatest cancels a run still in
     * progress when a new value arrives.
     */
    val _reloadTrigger = MutableStateFlow(0)

    val recentFlow: StateFlow<List<FileItem>> = _reloadTrigger.transformLatest {
        RecentFilesTransform(this@AnalysisTypeViewModel).invoke(this, it)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope,SharingStarted.WhileSubscribed(5000),emptyList())

    val allFileFlow: StateFlow<List<FileItem>> = _reloadTrigger.transformLatest {
        AllFilesTransform(this@AnalysisTypeViewModel).invoke(this, it)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope,SharingStarted.WhileSubscribed(5000),emptyList())

    val emptyFileAndFolderFlow: StateFlow<List<FileItem>> = _reloadTrigger.transformLatest {
        EmptyFilesTransform(this@AnalysisTypeViewModel).invoke(this, it)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope,SharingStarted.WhileSubscribed(5000),emptyList())

    @OptIn(ExperimentalCoroutinesApi::class)
    val categoryFlow: Flow<AnalysisStorageAdapter.AnalysisStorage> = _reloadTrigger.transformLatest {
        CategoryFilesTransform(this@AnalysisTypeViewModel).invoke(this, it)
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        AnalysisStorageAdapter.AnalysisStorage.Companion.origin
    )

    @OptIn(ExperimentalCoroutinesApi::class)
    val storageFlow: Flow<AnalysisStorageAdapter.AnalysisStorage> = _reloadTrigger.transformLatest {
        StorageFilesTransform(this@AnalysisTypeViewModel).invoke(this, it)
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        AnalysisStorageAdapter.AnalysisStorage.Companion.origin
    )

    /**
     * This flow has no stateIn, so it is cold: each collector runs its own transform and gets no
     * initial value.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val duplicateFileItemsFlow: Flow<List<List<FileItem>>> = _reloadTrigger.transformLatest {
        DuplicateFilesTransform(this@AnalysisTypeViewModel).invoke(this, it)
    }.flowOn(Dispatchers.IO)

    private var duplicateFileList: MutableList<List<FileItem>> = mutableListOf()

    /**
     * Groups only by byte size, skipping files under 100 bytes, and returns the shared field
     * itself, so a later call empties and refills the list returned earlier. Sizes 50, 200, 200
     * and 300 give [[the two 200-byte files]]: 50 is skipped and 300 has no partner.
     */
    internal fun getDuplicateFileItems(fileItems:List<FileItem>): List<List<FileItem>> {
        duplicateFileList.clear()
        val fileGroupMapBySize = mutableMapOf<Long,MutableList<FileItem>>()
        fileItems.forEach {
            if(it.size < 100) return@forEach
            if(fileGroupMapBySize.containsKey(it.size)){
                fileGroupMapBySize[it.size]!!.add(it)
            }else{
                fileGroupMapBySize[it.size] = mutableListOf(it)
            }
        }
        for((_,v) in fileGroupMapBySize){
            // A size held by a single file has no duplicate, so its group is dropped.
            if(v.size <= 1) continue

            duplicateFileList.add(v)
        }
        return duplicateFileList
    }

    fun getDuplicateList(): List<List<FileItem>> {
        return duplicateFileList
    }

    /**
     * Each group becomes one parent row keyed "parent0", "parent1" and so on in group order. The
     * row takes the name and date of the group's last item, and its size is the group's total, so
     * two 200-byte files give 400. Parents start folded.
     */
    fun getFileItemViewListList(
        it: List<List<FileItem>>
    ): List<FileItemView> {
        var i = 0
        val fileItemViewList = mutableListOf<FileItemView>()
        for (list in it) {
            val key = "parent" + i++
            val fileItemView = FileItemView(
                key,
                name = list.last().displayName,
                size =  list.sumOf { item -> item.size },
                date = list.last().lastModifiedInSeconds,
                isParent = true,
                foldedState = true,
                child = getChildList(list)
            )
            fileItemViewList.add(fileItemView)
        }
        return fileItemViewList

    }

    /**
     * Puts each parent directly before its children, for example [P0, c0, c1, P1, c0, c1].
     */
    fun getDuplicateExpandList(it:List<FileItemView>): List<FileItemView> {
        val list = it.flatMap { view ->
            listOf(view) + view.child
        }
        return list.toMutableList()
    }

    //trans fileItems to fileItemViewList
    private fun getChildList(fileItems: List<FileItem>): MutableList<FileItemView> {
        val fileItemViewList = mutableListOf<FileItemView>()
        var i = 0
        for (item in fileItems) {
            val key = "child" + i++
            val fileItemView = FileItemView(
                id = key,
                name = item.displayName,
                date = item.lastModifiedInSeconds,
                size = item.size,
                data = item.copy(),
                isParent = false,
                foldedState = false
            )
            fileItemViewList.add(fileItemView)
        }
        return fileItemViewList
    }

    private fun fileToByteArray(path: String): ByteArray {
        val file = File(path)
        val inputStream = FileInputStream(file)
        val byteArray = ByteArray(file.length().toInt())
        inputStream.read(byteArray)
        inputStream.close()
        return byteArray
    }

    /**
     * Changes only inside the map below, so it follows the edit state only while
     * editModeUiVisibleState is being collected.
     */
    private var isEdit = false
    private val isEditStateFlow = MutableStateFlow(isEdit)
    val editModeUiVisibleState: Flow<Boolean> = SpecialFlow(isEditStateFlow.map {
        isEdit = it
        it
    }, this)

    //selected items
    internal val _selectedItems = MutableStateFlow<Set<FileItemView>>(emptySet())
    val selectedItemsFlow: StateFlow<Set<FileItemView>> = _selectedItems.asStateFlow()
    /**
     * Plain copy of the selection, readable without collecting. exitSelectMode fills it with the
     * selection being cleared, so selectedItemCount still returns that old count afterwards.
     */
    internal var _cachedItems: Set<FileItemView> = emptySet()
    fun selectedItemCount(): Int = _cachedItems.size
    /**
     * Every selection, including the first, also turns on edit mode.
     */
    fun selectItem(item: FileItemView) {
        _selectedItems.update {
            it.toMutableSet().also { set ->
                set.add(item)
                _cachedItems = set
            }
        }
        enterSelectMode(true)
    }

    /**
     * Removing the last item leaves edit mode on; only exitSelectMode turns it off.
     */
    fun removeItem(item: FileItemView) {
        _selectedItems.update {
            it.toMutableSet().also { set ->
                set.remove(item)
                _cachedItems = set
            }
        }
    }

    fun enterSelectMode(enter: Boolean) {
        // The emit runs in a coroutine, so the new state is not seen before this call returns. A
        // StateFlow does not re-emit a value equal to its current one, so repeated calls with the
        // same value change nothing.
        viewModelScope.launch {
            isEditStateFlow.emit(enter)
        }
    }
    fun exitSelectMode() {
        _selectedItems.update {
            _cachedItems = it
            emptySet()
        }
        enterSelectMode(false)
    }
    fun deleteSelectedItem(
        context: Context,
        onEndAction: (Boolean) -> Unit = {},
        onScanCompleted: (Uri?) -> Unit = {},
    ) {
        viewModelScope.launch {
            LOG.d("EditMode", "start to delete selected files.")
            // Starts as true and is handed to deleteCachedFiles, which can change it from the IO
            // dispatcher. The final value is read after that block returns.
            val result = Ref.BooleanRef().apply { element = true }
            withContext(Dispatchers.IO) {
                // Deletes from _cachedItems, not _selectedItems: exitSelectMode runs only after
                // this, and until then _cachedItems mirrors the selection.
                deleteCachedFiles(result, context, onScanCompleted)
            }
            LOG.d("EditMode", "delete selected files end.")
            // Runs only once the IO block has finished, so the selection is still in place for the
            // whole deletion. The callback then gets the final result.
            exitSelectMode()
            onEndAction(result.element)
        }
    }

    fun reload() {
       // Adds one instead of setting a fixed value, because a StateFlow would ignore an equal
       // value and the flows would not reload.
       _reloadTrigger.update {
              it + 1
       }
    }
}
