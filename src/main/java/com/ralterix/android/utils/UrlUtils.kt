/*
 * True only when the entire input matches Android's WEB_URL pattern.
 */
package com.ralterix.android.utils

import android.util.Patterns

object UrlUtils {

    fun isUrl(url: CharSequence): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }
}
