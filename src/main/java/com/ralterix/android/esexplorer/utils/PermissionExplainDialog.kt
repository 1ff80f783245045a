/*
 * Builds a QMUI dialog that explains a permission with a title and description, shown as a
 * full-width panel at the top of the screen with no background dim and a transparent window
 * background. Tapping outside cancels it, and the caller must show it.
 */
package com.ralterix.android.esexplorer.utils

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import com.ralterix.android.esexplorer.databinding.LayoutPermissionExplainBinding
import com.qmuiteam.qmui.R
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import splitties.resources.color

object PermissionExplainDialog {

    fun createDialog(context: Context, title: String, desc: String): Dialog {
        val dialog = QMUIBaseDialog(context, R.style.QMUI_Dialog)
        val binding = LayoutPermissionExplainBinding.inflate(LayoutInflater.from(context))

        binding.title.text = title
        binding.content.text = desc
        // A transparent window background and zero dim leave the screen behind fully visible
        // around the panel.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                context.color(android.R.color.transparent)
            )
        )
        dialog.window?.setDimAmount(0f)
        dialog.setSkinManager(QMUISkinManager.defaultInstance(context))
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCanceledOnTouchOutside(true)
        // The attributes are changed and set back onto the window so the top gravity, screen width
        // and custom animation take effect.
        val attributes = dialog.window?.attributes
        attributes?.also {
            it.gravity = Gravity.TOP
            it.width = QMUIDisplayHelper.getScreenWidth(context)
            it.windowAnimations = com.ralterix.android.esexplorer.R.style.PermissionExplainDialog
            dialog.window?.attributes = it
        }
        return dialog
    }


}
