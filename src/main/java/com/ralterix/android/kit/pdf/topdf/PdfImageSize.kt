/*
 * Three size entries, each holding a distinct negative width and height.
 */
package com.ralterix.android.kit.pdf.topdf

enum class PdfImageSize(val width: Int, val height: Int) {

    FullPageSize(-1, -1),

    ImageSize(-2, -2),

    Default(-3, -3)
}
