/*
 * Draws a span of text in a fixed colour without underline and opens its URL in
 * SimpleBrowserActivity when the span is tapped.
 */
package com.ralterix.android.esexplorer.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ralterix.android.esexplorer.ui.SimpleBrowserActivity

class UrlClickableSpan(
    private val url: String,
    private val color: Int,
    private val title: String? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = widget.context
        // The optional title is forwarded unchanged, including null.
        SimpleBrowserActivity.launch(context, url, title)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Calling super first applies the default link colour and underline, which the next two
        // lines then override.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
