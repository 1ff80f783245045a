/*
 * Confirmation dialog configured by chained setters that only store the title, content and button
 * color. show() copies these onto the views, so a change made after showing takes effect on the
 * next show call. Confirm runs onSure and then dismisses; cancel only dismisses.
 */
package com.ralterix.android.esexplorer.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.DialogMessageConfirmBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import splitties.resources.color

class MessageConfirmDialog(context: Context, private val onSure: () -> Unit = {}) :
    QMUIBaseDialog(context, R.style.MessageDialogStyle) {

    private val binding = DialogMessageConfirmBinding.inflate(layoutInflater)
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var primaryColorRes = R.color.primaryBlue

    init {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        // Link movement on both text views lets clickable spans in the supplied CharSequences
        // respond to taps.
        binding.title.movementMethod = LinkMovementMethod.getInstance()
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.btnSure.onThrottleClick {
            onSure()
            dismiss()
        }
        binding.btnCancel.onThrottleClick {
            dismiss()
        }
    }

    fun setDialogTitle(title: CharSequence): MessageConfirmDialog {
        this.title = title
        return this
    }

    fun setContent(content: CharSequence): MessageConfirmDialog {
        this.content = content
        return this
    }

    fun primaryButtonColor(@ColorRes primaryColorRes: Int): MessageConfirmDialog {
        this.primaryColorRes = primaryColorRes
        return this
    }

    override fun show() {
        binding.title.text = title
        // An unset or empty title or content passes false to the show extension, which hides that
        // view.
        binding.title.show(!title.isNullOrEmpty())
        binding.content.text = content
        binding.content.show(!content.isNullOrEmpty())
        // The color resource is resolved at show time; it stays primaryBlue unless
        // primaryButtonColor was called.
        binding.btnSure.setBackgroundColor(context.color(primaryColorRes))
        super.show()
    }
}
