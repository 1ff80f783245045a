/*
 * Renders one image as one page of an Android PdfDocument. A Builder collects one image source
 * (bitmap, Uri, file or path) plus page size, image size and margins, and build() copies those
 * values into a PdfPageInfo. drawPage then loads the source and reads its orientation. It scales
 * and rotates the image to the chosen image size, sizes the page from the rotated bitmap, and
 * draws it at an offset derived from the margins before finishing the page. Positive sizes are
 * used as given; the -1 marker and any other value pick the sizing rules in calculateImageSize and
 * calculatePageSize.
 */
package com.ralterix.android.kit.pdf.topdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import com.ralterix.android.kit.utils.BitmapUtils
import java.io.File
import kotlin.math.max

/**
 * Instances come only from Builder.build, which passes the Context used to decode Uri sources and
 * read their orientation.
 */
class PdfPageInfo private constructor(
    private val context: Context,
    builder: Builder
) {
    companion object {
        /**
         * Box that the fallback sizing branches fit a bitmap into while keeping its aspect ratio.
         */
        private const val defaultWidth = 1080
        private const val defaultHeight = 1920
    }

    val pageWidth: Int
    val pageHeight: Int
    val imageWidth: Int
    val imageHeight: Int
    val topMargin: Int
    val rightMargin: Int
    val bottomMargin: Int
    val leftMargin: Int
    /**
     * Each Builder factory sets one of these four sources, and retrieveSource checks them in the
     * order bitmap, Uri, file, path.
     */
    private val sourceBitmap: Bitmap?
    private val sourceUri: Uri?
    private val sourceFile: File?
    private val sourcePath: String?

    init {
        this.pageWidth = builder.pageWidth
        this.pageHeight = builder.pageHeight
        this.imageWidth = builder.imageWidth
        this.imageHeight = builder.imageHeight
        this.topMargin = builder.topMargin
        this.rightMargin = builder.rightMargin
        this.bottomMargin = builder.bottomMargin
        this.leftMargin = builder.leftMargin
        this.sourceBitmap = builder.sourceBitmap
        this.sourceUri = builder.sourceUri
        this.sourceFile = builder.sourceFile
        this.sourcePath = builder.sourcePath
    }

    private fun checkSource() {

    }

    /**
     * Positive width and height are used as given, and -1/-1 takes the page size. Both values must
     * match a rule, so a mix such as 100/-1 falls through to the fit-into-default-box branch.
     */
    private fun calculateImageSize(bitmap: Bitmap): Pair<Int, Int> {
        val size: Pair<Int, Int>
        if (imageWidth > 0 && imageHeight > 0) {
            size = Pair(imageWidth, imageHeight)
        } else if (imageWidth == -1 && imageHeight == -1) {
            // Image fills the page
            size = calculatePageSize(bitmap)
        } else if (imageWidth == -2 && imageHeight == -2) {
            size = Pair(bitmap.width - 5, bitmap.height - 5)
        } else {
            // Fit the bitmap into the default 1080x1920 box, keeping its aspect ratio
            val wRatio = bitmap.width.toFloat() / defaultWidth
            val hRatio = bitmap.height.toFloat() / defaultHeight
            // The larger ratio wins so both sides end up inside the box. For example, a 2160x1920
            // bitmap gives ratios 2.0 and 1.0, scale 2.0, and a 1080x960 result. A 540x480 bitmap
            // gives scale 0.5 and is scaled up to 1080x960.
            val scale = max(wRatio, hRatio)
            // A side of length zero takes the full default length instead of 0.
            val ww = if (wRatio != 0f) {
                (bitmap.width / scale).toInt()
            } else {
                defaultWidth
            }
            val hh = if (hRatio != 0f) {
                (bitmap.height / scale).toInt()
            } else {
                defaultHeight
            }
            size = Pair(ww, hh)
        }
        return size
    }

    /**
     * Returns the given bitmap if one was set; otherwise it decodes the first non-null of Uri,
     * file or path. A null result means nothing could be loaded, and drawPage turns that into
     * error 100.
     */
    private fun retrieveSource(): Bitmap? {
        var sourceBitmap: Bitmap? = this.sourceBitmap
        if (sourceBitmap == null) {
            if (sourceUri != null) {
                sourceBitmap = BitmapUtils.decodeUri(context, sourceUri)
            } else if (sourceFile != null) {
                sourceBitmap = BitmapFactory.decodeFile(sourceFile.absolutePath)
            } else if (sourcePath != null) {
                sourceBitmap = BitmapFactory.decodeFile(sourcePath)
            }
        }
        return sourceBitmap
    }

    /**
     * Orientation is read only for sources that must be decoded, so a source given as an in-memory
     * bitmap always reports 0.
     */
    private fun getSourceOrientation(): Int {
        var orientation = 0
        if (sourceBitmap == null) {
            if (sourceUri != null) {
                orientation = BitmapUtils.getOrientation(context, sourceUri)
            } else if (sourceFile != null) {
                orientation = BitmapUtils.getOrientation(sourceFile)
            } else if (sourcePath != null) {
                orientation = BitmapUtils.getOrientation(File(sourcePath))
            }
        }

        return orientation
    }

    /**
     * Follows the same rules as the image size, except that -1/-1 uses the bitmap's own
     * dimensions. The Builder default PdfPageSize.Default (-2/-2) lands in the
     * fit-into-default-box branch, while A4 and the other named sizes are used as given.
     */
    private fun calculatePageSize(bitmap: Bitmap): Pair<Int, Int> {
        val size: Pair<Int, Int>
        if (pageWidth > 0 && pageHeight > 0) {
            size = Pair(pageWidth, pageHeight)
        } else if (pageWidth == -1 && pageHeight == -1) {
            // Page takes the bitmap's own size
            size = Pair(bitmap.width, bitmap.height)
        } else {
            // Fit the bitmap into the default 1080x1920 box, keeping its aspect ratio
            val wRatio = bitmap.width.toFloat() / defaultWidth
            val hRatio = bitmap.height.toFloat() / defaultHeight
            val scale = max(wRatio, hRatio)
            val ww = if (wRatio != 0f) {
                (bitmap.width / scale).toInt()
            } else {
                defaultWidth
            }
            val hh = if (hRatio != 0f) {
                (bitmap.height / scale).toInt()
            } else {
                defaultHeight
            }
            size = Pair(ww, hh)
        }
        return size
    }

    /**
     * The left margin is used only when it is positive and the image plus both margins fits the
     * page width; otherwise the offset becomes left minus right. For example, with page 595,
     * margins 40/40 and image 500, 580 fits and x is 40; with image 560, x is 0. The vertical
     * offset follows the same rule.
     */
    private fun calculateCanvasTopLeft(bitmap: Bitmap): Pair<Int, Int> {
        val imageSize = calculateImageSize(bitmap)
        val pageSize = calculatePageSize(bitmap)
        val left = if (leftMargin > 0 && imageSize.first + rightMargin + leftMargin <= pageSize.first) {
            leftMargin
        } else {
            leftMargin - rightMargin
        }

        val top = if (topMargin > 0 && imageSize.second + topMargin + bottomMargin <= pageSize.second) {
            topMargin
        } else {
            topMargin - bottomMargin
        }

        return Pair(left, top)
    }

    /**
     * Adds one page to pdf. PdfDocument allows only one started page at a time, so no other page
     * may be open. Throws PdfBusinessException 100 when no source loads and 101 when rotation
     * yields null.
     */
    fun drawPage(pdf: PdfDocument, pageNumber: Int) {
        checkSource()
        val sourceBitmap = retrieveSource()
                ?: throw PdfBusinessException(100, "source is empty.")

        // The same orientation value feeds both the scaling and the rotation step.
        val sourceOrientation = getSourceOrientation()
        val imageSize = calculateImageSize(sourceBitmap)
        val transformedSource = with(BitmapUtils) { sourceBitmap.scaleByOrientation(
            sourceOrientation,
            imageSize.first,
            imageSize.second
        ) }
        val rotateBitmap = with(BitmapUtils) { transformedSource.rotate(sourceOrientation) }
            ?: throw PdfBusinessException(101, "convert sourceBitmap error")

        // The page is sized from the rotated bitmap, so under -1/-1 a rotated image also turns the
        // page.
        val pageSize = calculatePageSize(rotateBitmap)
        val pageInfo = PdfDocument.PageInfo.Builder(
            pageSize.first,
            pageSize.second,
            pageNumber
        ).create()

        val page = pdf.startPage(pageInfo)
        val canvas = page.canvas
        // Both sizes are recomputed here from the rotated bitmap, so under -1/-1 or the fallback
        // they follow its rotated dimensions.
        val canvasSize = calculateCanvasTopLeft(rotateBitmap)

        // FILTER_BITMAP_FLAG smooths the bitmap when the canvas scales it.
        canvas.drawBitmap(
            rotateBitmap,
            canvasSize.first.toFloat(),
            canvasSize.second.toFloat(),
            Paint(Paint.FILTER_BITMAP_FLAG)
        )

        // The page must be finished before the document can start another page.
        pdf.finishPage(page)
    }

    /**
     * A Builder starts from one of the four companion factories, each binding one source. Setters
     * then adjust sizes and margins before build.
     */
    class Builder private constructor() {
        /**
         * Default is the -2/-2 marker, so without setPageSize the page is fitted into 1080x1920.
         */
        internal var pageWidth = PdfPageSize.Default.width
        internal var pageHeight = PdfPageSize.Default.height
        /**
         * 0 is neither positive nor the -1 marker, so the image defaults to the
         * fit-into-default-box size.
         */
        internal var imageWidth = 0
        internal var imageHeight = 0
        internal var topMargin = 0
        internal var rightMargin = 0
        internal var bottomMargin = 0
        internal var leftMargin = 0

        internal var sourceBitmap: Bitmap? = null
        internal var sourceUri: Uri? = null
        internal var sourceFile: File? = null
        internal var sourcePath: String? = null

        companion object {
            fun fromBitmap(source: Bitmap): Builder {
                val builder = Builder()
                builder.sourceBitmap = source
                return builder
            }

            fun fromUri(source: Uri): Builder {
                val builder = Builder()
                builder.sourceUri = source
                return builder
            }

            fun fromFile(source: File): Builder {
                val builder = Builder()
                builder.sourceFile = source
                return builder
            }

            fun fromPath(source: String): Builder {
                val builder = Builder()
                builder.sourcePath = source
                return builder
            }
        }

        fun setPageSize(pageSize: PdfPageSize): Builder {
            this.pageWidth = pageSize.width
            this.pageHeight = pageSize.height
            return this
        }

        fun setPageSize(width: Int, height: Int): Builder {
            this.pageWidth = width
            this.pageHeight = height
            return this
        }

        fun setImageSize(imageSize: PdfImageSize): Builder {
            this.imageWidth = imageSize.width
            this.imageHeight = imageSize.height
            return this
        }

        fun setImageSize(width: Int, height: Int): Builder {
            this.imageWidth = width
            this.imageHeight = height
            return this
        }

        /**
         * Sets all four margins at once, and any side left out is reset to 0, unlike the
         * single-side setters.
         */
        fun setMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): Builder {
            this.leftMargin = left
            this.topMargin = top
            this.rightMargin = right
            this.bottomMargin = bottom
            return this
        }

        fun setMarginTop(value: Int): Builder {
            this.topMargin = value
            return this
        }

        fun setMarginLeft(value: Int): Builder {
            this.leftMargin = value
            return this
        }

        fun setMarginRight(value: Int): Builder {
            this.rightMargin = value
            return this
        }

        fun setMarginBottom(value: Int): Builder {
            this.bottomMargin = value
            return this
        }

        /**
         * The Builder's values are copied, so later setter calls do not change a PdfPageInfo that
         * is already built.
         */
        fun build(context: Context): PdfPageInfo {
            return PdfPageInfo(context, this);
        }
    }
}
