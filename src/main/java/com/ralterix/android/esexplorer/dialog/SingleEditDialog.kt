/*
 * Shows a one-field edit dialog. The builder setters store a title and starting text, and show()
 * copies them into the views, preselects part of the text and raises the keyboard. Pressing sure
 * passes the dialog, the stored starting text and the current text to onSure, but only when the
 * text is not blank. Sure does not dismiss the dialog, so onSure decides whether it closes.
 * Refresh clears the field, and cancel dismisses.
 */
package com.ralterix.android.esexplorer.dialog

import android.content.Context
import android.view.ViewGroup
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.DialogSingleEditBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog

class SingleEditDialog(
    context: Context,
    private val onSure: (dialog: SingleEditDialog, oldContent: String?, content: String) -> Unit,
) :
    QMUIBaseDialog(context, R.style.MessageDialogStyle) {

    private val binding = DialogSingleEditBinding.inflate(layoutInflater)

    private var content: String? = null
    private var title: String? = null


    init {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        binding.btnRefresh.onThrottleClick {
            binding.content.text?.clear()
        }
        binding.btnSure.onThrottleClick {
            val content = binding.content.text?.toString() ?: ""
            if (content.isNotBlank()) {
                // The field is qualified because the local val shadows it, so oldContent is the
                // text given to setContent, not the edited text.
                onSure(this@SingleEditDialog, this@SingleEditDialog.content, content)
            }
        }
        binding.btnCancel.onThrottleClick {
            dismiss()
        }
    }

    fun setTitle(title: String): SingleEditDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): SingleEditDialog {
        this.content = content
        return this
    }


    override fun show() {
        binding.title.setText(title)
        binding.content.setText(content)
        // A null or empty content skips selection. For "photo.jpg" the last dot is at index 5, so
        // "photo" is selected, and "a.tar.gz" selects "a.tar"; with no dot, the whole text is
        // selected.
        content?.takeIf { it.isNotEmpty() }?.run {
            //选中扩展名之前的文件名
            val end = lastIndexOf(".")
            if (end != -1)
                binding.content.setSelection(0, end)
            else
                binding.content.setSelection(0, length)
        }
        // Focus and keyboard are requested only after super.show(), once the dialog is showing.
        super.show()
        binding.content.requestFocus()
        QMUIKeyboardHelper.showKeyboard(binding.content, true)
    }
}
