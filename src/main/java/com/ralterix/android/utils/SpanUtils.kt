/*
 * Wraps text so each given span object covers all of it, and text inserted at either edge stays
 * outside the spans.
 */
package com.ralterix.android.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

object SpanUtils {
    fun makeSpan(content: CharSequence, vararg tags: Any): CharSequence {
        val builder = SpannableStringBuilder(content)
        tags.forEach {
            builder.setSpan(it, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
