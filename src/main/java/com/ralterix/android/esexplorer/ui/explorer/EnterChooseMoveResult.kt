/*
 * Shows a success toast with the move-success string when the result is true, and otherwise a
 * failure toast with the move-failed string.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.extensions.failToast
import com.ralterix.android.esexplorer.extensions.successToast

internal class EnterChooseMoveResult(private val activity: StorageExplorerActivity) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            activity.successToast(R.string.text_move_success)
        } else {
            activity.failToast(R.string.text_move_failed)
        }
    }
}
