/*
 * Makes a QMUIRadiusImageView keep a width-to-height ratio, taken from XML attributes or from
 * setRadio; onMeasure fixes the height from the incoming width size.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralterix.android.esexplorer.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class QMUIAspectRatioRadiusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : QMUIRadiusImageView(context, attrs, defStyleAttr) {
    private var ratio: Float = 0f

    init {
        // With attributes present the ratio defaults to 1 by 1, a square; without them it stays 0
        // and measuring is unchanged.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.QMUIAspectRatioRadiusImageView)
            val ratio_width =
                typedArray.getFloat(R.styleable.QMUIAspectRatioRadiusImageView_ratio_width, 1f)
            val ratio_height =
                typedArray.getFloat(R.styleable.QMUIAspectRatioRadiusImageView_ratio_height, 1f)
            this.ratio = ratio_width / ratio_height
            typedArray.recycle()
        }
    }

    fun setRadio(width: Int, height: Int) {
        ratio = (width.toFloat()) / height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0) {
            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            // Truncates toward zero: ratio_width 4 and ratio_height 3 with a width of 601 gives
            // 450.75, measured as 450.
            val heightSize = (widthSize / ratio).toInt()
            // Both dimensions are passed as EXACTLY, so the parent's height constraint is not
            // applied.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
