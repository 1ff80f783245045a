/*
 * Builds a PDF from a list of page descriptions and writes it to an output file. Builder collects
 * the output file and the pages, and refuses to build without both. convert runs on the IO
 * dispatcher and lets each PdfPageInfo draw itself into a PdfDocument with its index. It then
 * replaces any existing output file, writes the document and requests a media scan. It returns the
 * file on success and null on any exception.
 */
package com.ralterix.android.kit.pdf.topdf

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import com.ralterix.android.kit.utils.safeClose
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageToPdf private constructor(builder: Builder) {

    private val output = builder.output

    private val pageInfoList = builder.pageInfoList

    class Builder {

        internal var output: File? = null

        internal val pageInfoList = mutableListOf<PdfPageInfo>()

        fun output(file: File) = apply {
            this.output = file
        }

        fun newPage(pageInfo: PdfPageInfo) = apply {
            // Pages keep insertion order, which becomes the index passed to drawPage.
            pageInfoList += pageInfo
        }

        fun build(): ImageToPdf {
            if (output == null) {
                throw IllegalArgumentException("output file is not set")
            }
            if (pageInfoList.isEmpty()) {
                throw IllegalArgumentException("pageInfo must add.")
            }
            return ImageToPdf(this)
        }
    }

    suspend fun convert(context: Context): File? {
        // build guarantees a non-null output, so this path is not reached through Builder.
        val output = output ?: return null
        return withContext(Dispatchers.IO) {
            val pdf = PdfDocument()
            var fos: FileOutputStream? = null
            try {
                pageInfoList.forEachIndexed { index, pageInfo ->
                    pageInfo.drawPage(pdf, index)
                }

                if (output.exists()) {
                    output.delete()
                }

                fos = FileOutputStream(output)
                pdf.writeTo(fos)
                pdf.close()
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(output.absolutePath),
                    null,
                    null
                )
                output
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            } finally {
                fos?.safeClose()
            }
        }
    }
}
