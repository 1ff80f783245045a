/*
 * Full-screen dialog with two buttons that both dismiss it. Only the confirm button runs onSure
 * first, and both buttons go through onThrottleClick rather than a plain click listener.
 */
package com.ralterix.android.esexplorer.dialog

import android.content.Context
import android.view.ViewGroup
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.DialogCustomerQrCodeBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog

class CustomerQRCodeDialog(context: Context, private val onSure: () -> Unit = {}) :
    QMUIBaseDialog(context, R.style.MessageDialogStyle) {

    private val binding = DialogCustomerQrCodeBinding.inflate(layoutInflater)

    init {
        // -1 is MATCH_PARENT for both width and height.
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        binding.btnClose.onThrottleClick {
            dismiss()
        }
        binding.btnSure.onThrottleClick {
            onSure()
            dismiss()
        }
    }
}
