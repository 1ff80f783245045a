/*
 * Converts a PDF, given as a Uri, file or descriptor, into JPEG files in an output directory and
 * returns their absolute paths. The Uri and file overloads only open a read-only descriptor and
 * delegate. The descriptor overload renders pages through a PdfReader and releases it at once. It
 * then creates the directory if needed, saves each bitmap and asks the media scanner to index the
 * new files. An empty render, a path that is not a directory or a failed save yields an empty
 * list.
 */
package com.ralterix.android.kit.pdf.toimg

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import com.ralterix.android.kit.utils.BitmapUtils
import com.ralterix.android.kit.utils.toReadOnlyFd
import java.io.File

object PdfToImage {

    fun convert(
        context: Context,
        pdf: Uri,
        outputDir: File,
        quality: Quality
    ): List<String> {
        return try {
            val readOnlyFd = pdf.toReadOnlyFd(context) ?: return emptyList()
            convert(context, readOnlyFd, outputDir, quality)
        } catch (ex: Exception) {
            emptyList()
        }
    }

    fun convert(
        context: Context,
        pdf: File,
        outputDir: File,
        quality: Quality
    ): List<String> {
        return try {
            val readOnlyFd = pdf.toReadOnlyFd() ?: return emptyList()
            convert(context, readOnlyFd, outputDir, quality)
        } catch (ex: Exception) {
            emptyList()
        }
    }

    fun convert(
        context: Context,
        pdf: ParcelFileDescriptor,
        outputDir: File,
        quality: Quality
    ): List<String> {
        val pdfReader = PdfReader()
        val bitmapList = pdfReader.readPdf(context, pdf, quality.quality)
        // Release only closes the renderer; the bitmaps already returned stay usable for saving.
        pdfReader.release()
        if (bitmapList.isEmpty()) {
            return emptyList()
        }
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
        if (!outputDir.isDirectory) {
            Log.e("PdfToImage", "$outputDir is not directory")
            return emptyList()
        }
        return try {
            val outputFiles = ArrayList<String>()
            // A millisecond timestamp plus the page index keeps names apart within a run, e.g.
            // pdf2img_<time>_0.jpg, then pdf2img_<time>_1.jpg.
            bitmapList.forEachIndexed { index, bmp ->
                val bmpImgFile = File(
                    outputDir,
                    "pdf2img_${System.currentTimeMillis()}_${index}.jpg"
                )
                with(BitmapUtils) { bmp.save(bmpImgFile) }
                outputFiles.add(bmpImgFile.absolutePath)
            }
            MediaScannerConnection.scanFile(context, outputFiles.toTypedArray(), null, null)
            outputFiles
        } catch (ex: Exception) {
            emptyList()
        }
    }

}
