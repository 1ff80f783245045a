/*
 * Ad callback that treats success and failure the same way: it closes the loading dialog, leaves
 * selection mode and calls enterChoose(1, true). The shared isGoto flag lets only the first
 * callback to arrive go on past closing the dialog.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.utils.LoadingUtils
import kotlin.jvm.internal.Ref

class EditModeCopyIncentiveCallback internal constructor(
    private val isGoto: Ref.BooleanRef,
    private val activity: StorageExplorerActivity
) : IncentivePangle.Callback {
    override fun onSuccess() {
        LoadingUtils.closeDialog()
        // The dialog is still closed on a repeat call; only the navigation is skipped.
        if (isGoto.element) return
        isGoto.element = true
        activity.editViewModel.exitSelectMode()
        activity.enterChoose(1, true)
    }

    override fun onFail(msg: String) {
        LoadingUtils.closeDialog()
        if (isGoto.element) return
        isGoto.element = true
        activity.editViewModel.exitSelectMode()
        activity.enterChoose(1, true)
    }
}
