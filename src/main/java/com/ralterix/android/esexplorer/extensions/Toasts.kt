/*
 * Shows short-lived QMUI tip dialogs in place of toasts. Every Fragment, string-resource and
 * icon-specific variant ends up in FragmentActivity.toast, which builds the dialog, shows it, and
 * dismisses it on the activity's lifecycleScope after a delay. The Fragment info and fail variants
 * take no onDismiss callback.
 */
package com.ralterix.android.esexplorer.extensions

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Default time in milliseconds that a tip stays on screen.
 */
private const val DEFAULT_DELAY = 1500L

fun Fragment.toast(
  text: CharSequence?,
  iconType: Int = QMUITipDialog.Builder.ICON_TYPE_NOTHING,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  requireActivity().toast(text, iconType, dismissDelay, onDismiss)
}

fun Fragment.successToast(
  text: CharSequence?,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  toast(text, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, dismissDelay, onDismiss)
}

fun Fragment.infoToast(text: CharSequence?, dismissDelay: Long = DEFAULT_DELAY) {
  toast(text, QMUITipDialog.Builder.ICON_TYPE_INFO, dismissDelay)
}

fun Fragment.failToast(text: CharSequence?, dismissDelay: Long = DEFAULT_DELAY) {
  toast(text, QMUITipDialog.Builder.ICON_TYPE_FAIL, dismissDelay)
}

fun FragmentActivity.toast(
  text: CharSequence?,
  iconType: Int = QMUITipDialog.Builder.ICON_TYPE_NOTHING,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  // A null text shows nothing, and onDismiss is never invoked.
  text ?: return
  val tipDialog =
      QMUITipDialog.Builder(this)
          .setIconType(iconType)
          .setTipWord(text)
          .create(false)
  tipDialog.show()
  // The listener fires on any dismissal, including the timed one below.
  tipDialog.setOnDismissListener { onDismiss?.invoke() }
  // If the activity is destroyed before the delay ends, lifecycleScope cancels this coroutine and
  // the timed dismiss never runs.
  lifecycleScope.launch {
    delay(dismissDelay)
    tipDialog.dismiss()
  }
}

fun FragmentActivity.successToast(
  text: CharSequence?,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  toast(text, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, dismissDelay, onDismiss)
}

fun FragmentActivity.successToast(
  @StringRes textRes: Int,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  // getText keeps any styling in the string resource and throws Resources.NotFoundException for an
  // unknown id.
  val text = resources.getText(textRes)
  toast(text, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, dismissDelay, onDismiss)
}

fun FragmentActivity.infoToast(
  text: CharSequence?,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  toast(text, QMUITipDialog.Builder.ICON_TYPE_INFO, dismissDelay, onDismiss)
}

fun FragmentActivity.failToast(
  text: CharSequence?,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  toast(text, QMUITipDialog.Builder.ICON_TYPE_FAIL, dismissDelay, onDismiss)
}

fun FragmentActivity.failToast(
  @StringRes textRes: Int,
  dismissDelay: Long = DEFAULT_DELAY,
  onDismiss: (() -> Unit)? = null,
) {
  val text = resources.getText(textRes)
  toast(text, QMUITipDialog.Builder.ICON_TYPE_FAIL, dismissDelay, onDismiss)
}
