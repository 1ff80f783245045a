/*
 * Styles a path as an underlined link in a fixed color; tapping it opens the storage explorer at
 * that path and closes the dialog showing it.
 */
package com.ralterix.android.esexplorer.utils

import android.app.Dialog
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ralterix.android.esexplorer.ui.explorer.StorageExplorerActivity

class FilePathSpan(private val path: String, private val color: Int, private val dialog: Dialog) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        StorageExplorerActivity.launch(
            widget.context, currentDir = path
        )
        dialog.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Base styling is applied first, then the color and underline override it.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
    }
}
