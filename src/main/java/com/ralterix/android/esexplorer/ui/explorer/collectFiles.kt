/*
 * Submits each file list to the adapter, showing the empty-state layout only for an empty list.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.esexplorer.extensions.show
import kotlinx.coroutines.flow.collectLatest

suspend fun StorageExplorerActivity.collectFiles() {
    viewModel.filesFlow.collectLatest { list ->
        adapter.submitList(list)
        binding.layoutEmpty.root.show(list.isEmpty())
    }
}
