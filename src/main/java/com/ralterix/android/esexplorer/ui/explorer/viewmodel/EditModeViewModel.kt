/*
 * Tracks a multi-select edit mode for a file list and runs delete, move, copy and share on the
 * chosen FileItems. The live selection sits in a MutableStateFlow that the UI observes, next to
 * edit, select-all and checkbox flags exposed as mapped Flows. Each selection change also writes
 * _cachedItems, except exitSelectMode, which stores the outgoing set there instead, so copy, move,
 * share and the getters still see the last selection after the live set is cleared. File work runs
 * on Dispatchers.IO inside viewModelScope, and each onEndAction is invoked back in the launching
 * coroutine.
 */
package com.ralterix.android.esexplorer.ui.explorer.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.filemanager.helper.copyTo
import com.ralterix.android.filemanager.helper.forceDelete
import com.ralterix.android.filemanager.helper.moveTo
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.LOG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditModeViewModel : ViewModel() {


    /**
     * These two only seed the initial values of their flows; nothing later writes them, since
     * enterSelectMode's parameter shadows isEdit.
     */
    private var isEdit: Boolean = false
    private var isSelectAll: Boolean = false

    private val _selectedItems = MutableStateFlow(emptySet<FileItem>())
    /**
     * Mirrors _selectedItems but keeps its last value after exitSelectMode, so copy, move and
     * the share intent read this set; the count and delete read the live selection.
     */
    private var _cachedItems = emptySet<FileItem>()
    private val isEditStateFlow = MutableStateFlow(isEdit)

    private val isSelectAllFlow = MutableStateFlow(isSelectAll)

    val checkBoxStateFlow = MutableStateFlow(false)

    val checkBoxState: Flow<Boolean> = checkBoxStateFlow.map { it }
    /**
     * Re-evaluated only when isEditStateFlow emits a new value; the selection is read at that
     * moment, so selecting or removing items alone does not trigger an emission.
     */
    val editModeUiVisibleState: Flow<Boolean> =
        isEditStateFlow.map { (it || _selectedItems.value.isNotEmpty()) }
    val selectAllState: Flow<Boolean> = isSelectAllFlow.map { it }

    val selectedItemsFlow: StateFlow<Set<FileItem>> = _selectedItems.asStateFlow()

    /**
     * The emission is launched in viewModelScope rather than set directly, so collectors see it
     * after this call returns.
     */
    fun changeCheckBoxState(isChecked: Boolean) {
        viewModelScope.launch {
            checkBoxStateFlow.emit(isChecked)
        }
    }

    /**
     * Adding an item that is already selected leaves the set unchanged, but edit mode is still
     * switched on.
     */
    fun selectItem(item: FileItem) {
        _selectedItems.update {
            val newSet = it.toMutableSet().apply {
                add(item)
            }
            _cachedItems = newSet
            newSet
        }
        enterSelectMode(true)
    }

    fun removeItem(item: FileItem) {
        _selectedItems.update {
            val newSet = it.toMutableSet().apply {
                remove(item)
            }
            _cachedItems = newSet
            newSet
        }
    }


    fun enterSelectMode(isEdit: Boolean) {
        viewModelScope.launch {
            isEditStateFlow.emit(isEdit)
        }
    }

    /**
     * Accepts a mixed list: a ContentItem contributes its wrapped item, a bare FileItem is added
     * as is, and anything else is skipped. Clearing first makes the result exactly the list's
     * items, e.g. three ContentItems plus one header row give a set of three. Unlike
     * setSelectAllStateTrue, this does not touch checkBoxStateFlow.
     */
    fun selectAll(list: List<Any>) {
        viewModelScope.launch {
            _selectedItems.update {
                val newSet = it.toMutableSet().apply {
                    clear()
                    list.forEach { item ->
                        if (item is FileItemUiData.ContentItem) {
                            add(item.item)
                        }
                        if (item is FileItem) {
                            add(item)
                        }
                    }
                }
                _cachedItems = newSet
                newSet
            }
            isSelectAllFlow.emit(true)
        }
    }
    fun setSelectAllStateTrue() {
        viewModelScope.launch {
            isSelectAllFlow.emit(true)
            checkBoxStateFlow.emit(true)
        }
    }
    /**
     * Clears both the live and the cached selection, unlike exitSelectMode, and leaves the edit
     * flag as it is.
     */
    fun selectNotAll() {
        viewModelScope.launch {
            _selectedItems.update {
                val newSet = setOf<FileItem>()
                _cachedItems = newSet
                newSet
            }
            checkBoxStateFlow.emit(false)
            isSelectAllFlow.emit(false)
        }
    }

    fun exitSelectMode() {
        // The previous selection stays cached so later operations can still use it.
        _selectedItems.update {
            val newList = emptySet<FileItem>()
            _cachedItems = it
            newList
        }
        // The selection is emptied synchronously before this launched emission, so when the edit
        // flag turns false the visibility mapping already sees an empty set.
        enterSelectMode(false)
        viewModelScope.launch {
            isSelectAllFlow.emit(false)
        }
    }

    fun selectedItemCount() = _selectedItems.value.size

    /**
     * Reads the live selection when the IO block starts. A media scan is started for each file's
     * parent folder whether or not its delete succeeded. Example: with three files where the
     * second forceDelete returns false, all three are still attempted and onEndAction gets false.
     */
    fun deleteSelectedItem(context: Context, onEndAction: (Boolean) -> Unit = {}, onScanCompleted: (Uri?) -> Unit = {}) {
        viewModelScope.launch {
            LOG.d(TAG, "start to delete selected files.")
            var allSuccess = true
            withContext(Dispatchers.IO) {
                // A failing file does not stop the loop, and allSuccess turns false when a delete
                // returns false or an exception is thrown.
                _selectedItems.value.map { File(it.path) }.forEach {
                    try {
                        val success = it.forceDelete()
                        if (!success) allSuccess = false
                        it.parentFile?.let { parent ->
                            SingleMediaScanner(context, parent, onScanCompleted)
                        }
                        LOG.d(TAG, "delete file ${it.path} success $success")
                    } catch (e: Exception) {
                        allSuccess = false
                        LOG.e(TAG, "delete file ${it.path} failed", e)
                    }
                }
            }
            LOG.d(TAG, "delete selected files end.")
            // Runs before onEndAction, so the callback sees an empty selection while _cachedItems
            // holds the items just deleted.
            exitSelectMode()
            onEndAction(allSuccess)
        }
    }

    /**
     * A null result from moveTo counts as a failure. Unlike delete, this neither clears the
     * selection nor leaves select mode.
     */
    fun moveItemsTo(context: Context, targetFolder: File, onEndAction: (Boolean) -> Unit = {}, onScanCompleted: (Uri?) -> Unit = {}) {
        viewModelScope.launch {
            LOG.d(TAG, "start to move selected files.")
            var allSuccess = true
            withContext(Dispatchers.IO) {
                _cachedItems.map { File(it.path) }.forEach {
                    try {
                        val newFile = it.moveTo(context, targetFolder, null, onScanCompleted)
                        if (newFile != null) {
                            LOG.d(TAG, "move file ${it.path} to ${targetFolder.path} success, new path ${newFile.path}")
                        } else {
                            LOG.e(TAG, "move file ${it.path} to ${targetFolder.path} failed")
                            allSuccess = false
                        }
                    } catch (e: Exception) {
                        allSuccess = false
                        LOG.e(TAG, "move file ${it.path} to ${targetFolder.path} failed", e)
                    }
                }
            }
            LOG.d(TAG, "move selected files end.")
            onEndAction(allSuccess)
        }
    }
    fun copyItemsTo(context: Context, targetFolder: File, onEndAction: (Boolean) -> Unit = {}, onScanCompleted: (Uri?) -> Unit = {}) {
        viewModelScope.launch {
            LOG.d(TAG, "start to copy selected files.")
            var success = true
            withContext(Dispatchers.IO) {
                _cachedItems.map { File(it.path) }.forEach {
                    try {
                        // copyTo is evaluated before the && so every file is still copied after an
                        // earlier failure, and once success is false it stays false. Example: A
                        // succeeds, B fails, C succeeds gives false, and C's success is not
                        // logged.
                        success = it.copyTo(context, targetFolder, onScanCompleted) && success
                        if (success) {
                            LOG.d(TAG, "copy file ${it.path} to ${targetFolder.path} success $success")
                        }
                    } catch (e: Exception) {
                        success = false
                        LOG.e(TAG, "copy file ${it.path} to ${targetFolder.path} failed", e)
                    }
                }
            }
            LOG.d(TAG, "copy selected files end.")
            onEndAction(success)
        }
    }

    fun sendSelectedItems(context: Context) {
        if (_cachedItems.isEmpty()) return

        val uriArrayList = ArrayList(_cachedItems.map { it.contentUri })
        val mimeTypeSet = _cachedItems.map { it.mimeType }.filter{ it.isNotBlank() }.toSet()
        var finalMimeType = "*/*"
        if (mimeTypeSet.size == 1) {
            finalMimeType = mimeTypeSet.first()
        }
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList)
            type = finalMimeType
        }
        context.startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * Reads the cached set, whose iteration keeps insertion order, so this is the earliest-added
     * item still selected and stays available after exitSelectMode.
     */
    fun getFirstSelectedItem() = _cachedItems.firstOrNull()

    /**
     * Returns a new ArrayList built from the cached set, so callers may change it without
     * affecting the selection.
     */
    fun getSelectedItemList() = ArrayList<FileItem>(_cachedItems)

    companion object {
        private const val TAG = "EditMode"
    }
}
