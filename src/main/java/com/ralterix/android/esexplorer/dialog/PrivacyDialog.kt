/*
 * Builds a full-screen privacy consent dialog that cannot be cancelled, and reports the user's
 * choice through the onAgree and onDisagree callbacks. The title, body and link text come from an
 * injected PrivacyDialogFlavorDelegate. All views and click handlers are wired in the constructor,
 * so callers only construct the dialog and call show(). Strict mode requires a ticked checkbox
 * before agreeing, while default mode agrees after a short highlighted delay.
 */
package com.ralterix.android.esexplorer.dialog

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.DialogPrivacyBinding
import com.ralterix.android.esexplorer.databinding.LayoutPrivacyActionDefaultBinding
import com.ralterix.android.esexplorer.databinding.LayoutPrivacyActionStrictBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.toast
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PrivacyDialog constructor(
    private val context: FragmentActivity,
    strictMode: Boolean = false,
    onAgree: () -> Unit = {},
    onDisagree: () -> Unit = {}
) : KoinComponent {

    // Koin resolves this on first use, which happens inside init, so a PrivacyDialogFlavorDelegate
    // binding must exist before the dialog is constructed.
    private val delegate: PrivacyDialogFlavorDelegate by inject()
    private val privacyDialog: AppCompatDialog

    init {
        val binding = DialogPrivacyBinding.inflate(LayoutInflater.from(context))
        val style = R.style.PrivacyDialog_Default
        privacyDialog = AppCompatDialog(context, style)
        // -1 is MATCH_PARENT, so the content fills the dialog window in both directions.
        privacyDialog.setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        // Because cancelling and outside touches are turned off, only the agree and disagree
        // buttons can close the dialog.
        privacyDialog.setCancelable(false)
        privacyDialog.setCanceledOnTouchOutside(false)
        binding.title.text = delegate.getPrivacyTitle(context)
        // LinkMovementMethod is what makes the ClickableSpans in the delegate text respond to
        // taps.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = delegate.getPrivacyContent(context)

        if (strictMode) {
            val actionBinding = LayoutPrivacyActionStrictBinding.inflate(LayoutInflater.from(context))
            binding.privacyActionContainer.addView(actionBinding.root)
            actionBinding.btnAgree.onThrottleClick {
                // Agree is refused with a toast until the checkbox is ticked; once it is ticked,
                // onAgree runs before the dialog is dismissed.
                if (!actionBinding.checkbox.isChecked) {
                    context.toast("请先阅读并同意协议")
                } else {
                    onAgree()
                    privacyDialog.dismiss()
                }
            }
            actionBinding.privacyLink.movementMethod = LinkMovementMethod.getInstance()
            actionBinding.privacyLink.text = delegate.getPrivacyLinkText(context, strictMode)
            // Disagree dismisses first and then calls onDisagree, the reverse of the agree order.
            binding.btnDisagree.onThrottleClick {
                privacyDialog.dismiss()
                onDisagree()
            }
        } else {
            val actionBinding = LayoutPrivacyActionDefaultBinding.inflate(LayoutInflater.from(context))
            binding.privacyActionContainer.addView(actionBinding.root)
            // 设置 Agreement link
            actionBinding.privacyLink.movementMethod = LinkMovementMethod.getInstance()
            actionBinding.privacyLink.text = delegate.getPrivacyLinkText(context, strictMode)
            actionBinding.btnAgree.onThrottleClick {
                // 延迟300毫秒显示颜色
                actionBinding.agreeText.isSelected = true
                // The agree text is marked selected at once, and onAgree and the dismissal wait
                // 300 ms so the selected state is visible before the dialog closes.
                actionBinding.btnAgree.postDelayed({
                    onAgree()
                    privacyDialog.dismiss()
                }, 300)
            }
            binding.btnDisagree.onThrottleClick {
                privacyDialog.dismiss()
                onDisagree()
            }
        }
    }

    fun show() {
        privacyDialog.show()
    }
}
