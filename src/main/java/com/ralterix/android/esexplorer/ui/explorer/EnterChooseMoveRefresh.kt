/*
 * Callback passed to the move flow. It ignores the Uri and refreshes the listing.
 */
package com.ralterix.android.esexplorer.ui.explorer

import android.net.Uri

internal class EnterChooseMoveRefresh(private val activity: StorageExplorerActivity) :
    (Uri?) -> Unit {
    override fun invoke(unused: Uri?) {
        activity.viewModel.refresh()
    }
}
