/*
 * Forces a height derived from the measured width and a width-to-height ratio; setRadio stores the
 * ratio and requests a new layout, and onMeasure applies it.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

class QMUIAspectConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QMUIConstraintLayout(context, attrs, defStyleAttr) {
    private var ratio: Float = 0f

    fun setRadio(width: Int, height: Int) {
        ratio = (width.toFloat()) / height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A ratio of 0 or less keeps normal measuring. Example: 16 by 9 with a width of 1080 gives
        // a height of 607.
        if (ratio > 0) {
            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            val heightSize = (widthSize / ratio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
