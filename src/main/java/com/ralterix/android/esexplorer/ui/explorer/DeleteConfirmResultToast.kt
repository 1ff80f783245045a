/*
 * Turns a delete result into a toast on the activity: one fixed message for true, another for
 * false.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.esexplorer.extensions.toast

internal class DeleteConfirmResultToast(private val activity: StorageExplorerActivity) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            activity.toast("删除成功")
        } else {
            activity.toast("删除失败")
        }
    }
}
