/*
 * Runtime exception carrying an integer error code with its message; codes are listed below.
 */
package com.ralterix.android.kit.pdf.topdf

class PdfBusinessException(val code: Int, val msg: String) : RuntimeException(msg) {
    companion object{
        const val ErrorCodeDefault = -1
        const val ErrorCodeSourceEmpty = 100
        const val ErrorCodeConvertBitmap = 101
    }
}
