/*
 * Shows a loading dialog with a message and closes it later; both calls share one stored dialog,
 * and closeDialog dismisses whichever was shown last.
 */
package com.ralterix.android.esexplorer.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.ralterix.android.esexplorer.R

object LoadingUtils {
    private var dialog: Dialog? = null

    @SuppressLint("InflateParams")
    fun showLoadingDialog(context: Context, msg: String = "加载中...") {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_loading1, null)
        val tipTextView = v.findViewById<TextView>(R.id.tipTextView)!!
        tipTextView.text = msg
        // The back key may cancel it, but touches outside do not.
        dialog = Dialog(context, R.style.MyLoadingDialogStyle).apply {
            setCancelable(true)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(v)
        dialog?.show()
    }

    /**
     * 关闭loadingDialog
     */
    fun closeDialog() {
        dialog?.dismiss()
        // Cleared so that a later close without a new show does nothing.
        dialog = null
    }

}
