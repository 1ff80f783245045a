/*
 * An image view that zooms its page with a two-finger pinch. Every touch goes through the gesture
 * detector. While a pinch is running the view keeps the touch instead of passing it on to the
 * normal handling. Each scale step multiplies into one matrix, scaleMatrix.
 */
package com.ralterix.android.kit.pdf.view.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * pdf页面图片，双指缩放；缩放时切到 MATRIX，回到 FIT_CENTER 即复原
 */
class ScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val scaleMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Only the first pinch after a fit-centre layout copies the shown matrix, so the zoom
            // starts from the picture as displayed. Later pinches continue from where the last one
            // stopped.
            if (scaleType != ScaleType.MATRIX) {
                scaleMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scaling around the focus point keeps the spot between the fingers in place. The
            // factors multiply: 1.1 and then 1.1 gives 1.21.
            scaleMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            // Assigned after every step so that the view draws with the new scale.
            imageMatrix = scaleMatrix
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true while a pinch is in progress keeps the gesture's later events coming to
        // this view.
        return scaleDetector.isInProgress || super.onTouchEvent(event)
    }
}
