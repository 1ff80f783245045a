/*
 * Formats byte counts as short strings in binary units, using the same thresholds for the joined
 * and the split forms.
 */
package com.ralterix.android.filemanager.helper

const val GB = 1024L * 1024L * 1024L
const val MB = 1024L * 1024L
const val KB = 1024L

/**
 * Anything under 1 MB is shown in K, so 512 gives "0.5K" and 1536 gives "1.5K". Formatting uses
 * the default locale.
 */
fun Long.toHumanReadableSize(precision: Int = 1): String {
    return when {
        this >= GB -> String.format("%.${precision}fG", this / GB.toFloat())
        this >= MB -> String.format("%.${precision}fM", this / MB.toFloat())
        else -> String.format("%.${precision}fK", this / KB.toFloat())
    }
}

/**
 * Returns the number and the unit separately, so 1572864 gives ("1.5", "M").
 */
fun Long.toHumanReadablePair(precision: Int = 1): Pair<String, String> {
    return when {
        this >= GB -> Pair(String.format("%.${precision}f", this / GB.toFloat()), "G")
        this >= MB -> Pair(String.format("%.${precision}f", this / MB.toFloat()), "M")
        else -> Pair(String.format("%.${precision}f", this / KB.toFloat()), "K")
    }
}
