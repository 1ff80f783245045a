/*
 * Loads bitmaps from content URIs, reads the EXIF orientation tag from a file or URI, and
 * corrects, scales and saves bitmaps as JPEG. Typically the orientation tag is read first and then
 * passed to rotate and scaleByOrientation, which both use the same ExifInterface constants. rotate
 * recycles its source bitmap, so the original must not be used afterwards. Failures are printed
 * and returned as null, false or ORIENTATION_UNDEFINED instead of being thrown.
 */
package com.ralterix.android.kit.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object BitmapUtils {
    /**
     * Decodes the whole image at full size with no sampling options. Any exception while opening
     * or decoding is printed and yields null, and the stream is closed in finally either way.
     */
    fun decodeUri(context: Context, uri: Uri): Bitmap? {
        var inputStream: InputStream? = null
        try {
            val contentResolver: ContentResolver = context.contentResolver
            inputStream = contentResolver.openInputStream(uri)
            val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }
        return null
    }

    /**
     * Returns ORIENTATION_UNDEFINED when the file has no orientation tag or cannot be read as
     * EXIF.
     */
    fun getOrientation(file: File): Int {
        var orientation = ExifInterface.ORIENTATION_UNDEFINED
        try {
            val exifInterface = ExifInterface(file)
            orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return orientation
    }

    fun getOrientation(context: Context, uri: Uri): Int {
        var inputStream: InputStream? = null
        try {
            val resolver = context.contentResolver
            inputStream = resolver.openInputStream(uri)
            // A null stream skips reading and falls through to ORIENTATION_UNDEFINED below.
            if (inputStream != null) {
                val exif = ExifInterface(inputStream)
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )
                return orientation
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }
        return ExifInterface.ORIENTATION_UNDEFINED
    }

    fun Bitmap.rotate(orientation: Int): Bitmap? {
        val matrix = Matrix()
        // Builds a matrix for the tag. Mirrored tags combine a rotation with a horizontal mirror
        // applied after it; for example, TRANSPOSE rotates 90 degrees and then negates x.
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
                return this
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.setRotate(90f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.setRotate(180f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.setRotate(-90f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.setScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            else -> {
                // Unrecognised values, including ORIENTATION_UNDEFINED, return the same instance
                // untouched, as NORMAL does.
                return this
            }
        }
        try {
            // Filtering smooths the resampling. The source is recycled only after the copy
            // succeeds, so on an exception the source stays usable and null is returned.
            val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
            this.recycle()
            return rotatedBitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Swaps the target dimensions for tags that rotate by 90 or 270 degrees. With newWidth 400 and
     * newHeight 300, ROTATE_90 scales to 300x400, which becomes 400x300 once rotated.
     */
    fun Bitmap.scaleByOrientation(orientation: Int, newWidth: Int, newHeight: Int): Bitmap = when (orientation) {
        ExifInterface.ORIENTATION_TRANSVERSE,
        ExifInterface.ORIENTATION_TRANSPOSE,
        ExifInterface.ORIENTATION_ROTATE_90,
        ExifInterface.ORIENTATION_ROTATE_270
        -> Bitmap.createScaledBitmap(this, newHeight, newWidth, true)
        else -> Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }

    fun Bitmap.save(target: File): Boolean {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(target)
            // Quality 100 is the highest JPEG setting; compress returns false if encoding fails.
            val result = this.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fos?.safeClose()
        }
        return false
    }
}
