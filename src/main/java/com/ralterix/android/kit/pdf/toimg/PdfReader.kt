/*
 * Renders each page of a PDF into an ARGB_8888 bitmap whose size comes from screen density and a
 * quality divisor. The Uri and path overloads open a read-only descriptor, hand it to the
 * descriptor overload and close it afterwards. Any failure makes them return an empty list. The
 * descriptor overload releases the previous renderer first. It then keeps the new renderer and its
 * page count until release or close.
 */
package com.ralterix.android.kit.pdf.toimg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.ralterix.android.kit.utils.safeClose
import com.ralterix.android.kit.utils.toReadOnlyFd
import java.io.Closeable
import java.io.File

class PdfReader : Closeable {

    /**
     * Set from the last opened document and reset to 0 by release.
     */
    var pageCount = 0
        private set

    private var pdfRenderer: PdfRenderer? = null

    fun readPdf(context: Context, pdfUri: Uri, quality: Int): List<Bitmap> {
        val readOnlyFd = try {
            pdfUri.toReadOnlyFd(context) ?: return emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
        return try {
            readPdf(context, readOnlyFd, quality)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        } finally {
            readOnlyFd.safeClose()
        }
    }

    fun readPdf(context: Context, pdfPath: String, quality: Int): List<Bitmap> {
        val readOnlyFd = try {
            File(pdfPath).toReadOnlyFd() ?: return emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
        return try {
            readPdf(context, readOnlyFd, quality)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        } finally {
            readOnlyFd.safeClose()
        }
    }

    fun readPdf(context: Context, fd: ParcelFileDescriptor, quality: Int): List<Bitmap> {
        // Drops the renderer left by an earlier call, so each call starts from the new document.
        release()
        val pdfRenderer = PdfRenderer(fd)
        this.pdfRenderer = pdfRenderer
        pageCount = pdfRenderer.pageCount
        val pageBmpList = ArrayList<Bitmap>(pageCount)
        for (i in 0 until pageCount) {
            val page = pdfRenderer.openPage(i)
            try {
                // 缩放比例 = dpi / (quality * 72)，比如 320 / (2 * 72) ≈ 2.2
                val resizeRate = context.resources.displayMetrics.densityDpi.toFloat() / (quality * 72)
                val bmp = Bitmap.createBitmap(
                    (page.width * resizeRate).toInt(),
                    (resizeRate * page.height).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                pageBmpList.add(bmp)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure on any page discards the bitmaps already rendered and returns an empty
                // list.
                return emptyList()
            } finally {
                page.safeClose()
            }
        }
        return pageBmpList
    }

    override fun close() {
        pdfRenderer?.safeClose()
    }

    fun release() {
        // close alone leaves the field set; release also clears it and the page count.
        close()
        pdfRenderer = null
        pageCount = 0
    }
}
