/*
 * Starts four concurrent child coroutines in the receiver scope, one for each activity stream, and
 * returns without waiting for them; all four are cancelled together with that scope.
 */
package com.ralterix.android.esexplorer.ui.explorer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

suspend fun CoroutineScope.collectExplorerFlows(activity: StorageExplorerActivity) {
    launch {
        activity.collectFiles()
    }
    launch {
        activity.collectBreadCrumbs()
    }
    launch {
        activity.collectEditModeUi()
    }
    launch {
        // collectLatest cancels an unfinished onEditSelectionChanged call as soon as a newer
        // selection is emitted.
        activity.editViewModel.selectedItemsFlow.collectLatest { activity.onEditSelectionChanged(it) }
    }
}
