/*
 * Declares how a Vip dialog is shown on an activity, with confirm and close callbacks.
 */
package com.ralterix.android.esexplorer.dialog

import androidx.fragment.app.FragmentActivity

interface VipDialog {
    fun showVipDialog(
        activity: FragmentActivity,
        onConfirm: (close: Boolean, next: () -> Unit) -> Unit,
        onClose: () -> Unit = {}
    )
}
