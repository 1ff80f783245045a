/*
 * Divisors passed to PdfReader as quality; larger means smaller pages.
 */
package com.ralterix.android.kit.pdf.toimg

enum class Quality(val quality: Int) {
    // 原始大小
    Original(1),

    // 原来 / 3
    Medium(3),

    // 原来 / 5
    Low(5)
}
