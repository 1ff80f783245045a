/*
 * Named page sizes in PDF points, plus -1 and -2 sizing markers.
 */
package com.ralterix.android.kit.pdf.topdf

enum class PdfPageSize(val width: Int, val height: Int) {
    PageA4(595, 842),
    PageA3(842, 1191),
    PageA2(1191, 1684),
    PageA1(1684, 2384),
    ImageSize(-1, -1),
    Default(-2, -2)
}
