/*
 * Formats times for display: timestamps and dates in the default locale, play lengths as clock
 * text, and how long ago something was as a short Chinese phrase. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.ralterix.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"
private const val DATE_PATTERN = "yyyy-MM-dd"

/**
 * Formats as "yyyy-MM-dd HH:mm", e.g. "2024-01-31 13:05".
 */
@JvmName("formatDateTimeOf")
fun Date.formatDateTime(): String = SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(this)

/**
 * On the JVM the extensions would share these functions' signatures, so the extensions are renamed
 * formatDateTimeOf, overloaded by Date and long, while these keep the name formatDateTime.
 */
fun formatDateTime(date: Date): String = date.formatDateTime()

/**
 * Takes milliseconds since the epoch.
 */
fun formatDateTime(timeInMillis: Long): String = Date(timeInMillis).formatDateTime()

/**
 * The receiver is milliseconds since the epoch.
 */
@JvmName("formatDateTimeOf")
fun Long.formatDateTime(): String = Date(this).formatDateTime()

/**
 * A play length in milliseconds as "mm:ss", or "H:mm:ss" from one hour on.
 */
fun formatDuration(durationInMillis: Long): String {
    // A negative length counts as 0 and gives "00:00".
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis.coerceAtLeast(0))
    // For example, 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as "1:02:05";
    // 125,000 ms is shown as "02:05".
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}

/**
 * How long ago a time in milliseconds was: "刚刚" under a minute, "N分钟前" under an hour,
 * "N小时前" under a day, else the date "yyyy-MM-dd".
 */
fun formatHumanReadableMinutes(timeInMillis: Long): String {
    // A time in the future gives negative minutes and so falls into the first case.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - timeInMillis)
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        // Hours round down: 119 minutes show as "1小时前".
        minutes < 24 * 60 -> "${minutes / 60}小时前"
        else -> SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(Date(timeInMillis))
    }
}
