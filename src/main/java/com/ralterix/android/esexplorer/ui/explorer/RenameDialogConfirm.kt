/*
 * Confirm handler for the rename dialog. It renames the item's file through renameTo and passes a
 * refresh callback for the listing. On success it shows a toast and dismisses the dialog; on
 * failure it shows a different toast and leaves the dialog open.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.esexplorer.dialog.SingleEditDialog
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.filemanager.helper.renameTo
import com.ralterix.android.filemanager.model.FileItem
import java.io.File

internal class RenameDialogConfirm(
    private val fileItem: FileItem,
    private val activity: StorageExplorerActivity
) : (SingleEditDialog, String?, String?) -> Unit {

    override fun invoke(dialog: SingleEditDialog, oldText: String?, newName: String?) {
        // A name equal to the old text, including both being null, returns without any toast.
        if (oldText == newName) return
        // After this check newName is known to be non-null and non-empty.
        if (newName.isNullOrEmpty()) return
        val success = File(fileItem.path).renameTo(
            activity,
            newName,
            RenameSuccessRefresh(activity)
        )
        if (success) {
            activity.toast("操作成功")
            dialog.dismiss()
        } else {
            activity.toast("操作失败")
        }
    }

}
