/*
 * Pushes each breadcrumb list into its adapter and scrolls the strip to the last crumb.
 */
package com.ralterix.android.esexplorer.ui.explorer

import kotlinx.coroutines.flow.collectLatest

suspend fun StorageExplorerActivity.collectBreadCrumbs() {
    viewModel.breadCrumbsFlow.collectLatest { list ->
        breadCrumbsAdapter.submitList(list)
        // Skipped on empty, where size minus one would be -1.
        if (list.isNotEmpty()) {
            // Scroll to the last crumb after a short delay
            binding.breadCrumbs.postDelayed(
                { binding.breadCrumbs.smoothScrollToPosition(list.size - 1) },
                500
            )
        }
    }
}
