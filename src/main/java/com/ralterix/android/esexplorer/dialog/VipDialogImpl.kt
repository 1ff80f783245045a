/*
 * Builds a FullScreenDialog from the Vip layout and routes its three buttons. Close dismisses and
 * then calls onClose. Cancel and confirm call onConfirm with false or true and a next function,
 * and the dialog stays open until the caller invokes next, which dismisses it.
 */
package com.ralterix.android.esexplorer.dialog

import androidx.fragment.app.FragmentActivity
import com.ralterix.android.esexplorer.databinding.LayoutVipDialogBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick

class VipDialogImpl : VipDialog {

    override fun showVipDialog(
        activity: FragmentActivity,
        onConfirm: (close: Boolean, next: () -> Unit) -> Unit,
        onClose: () -> Unit
    ) {
        val dialog = FullScreenDialog(activity)
        val binding = LayoutVipDialogBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)
        // Back presses and outside touches cannot close it, so only the buttons end the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        binding.btnClose.onThrottleClick {
            dialog.dismiss()
            onClose()
        }
        binding.btnCancel.onThrottleClick {
            onConfirm(false) { dialog.dismiss() }
        }
        binding.btnConfirm.onThrottleClick {
            onConfirm(true) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
