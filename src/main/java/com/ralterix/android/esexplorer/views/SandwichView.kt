/*
 * Draws a horizontal stacked bar: each value in data is a share of totalSum 100, scaled to the
 * view width and filled with the next color in colors. The first segment gets rounded left corners
 * via getLeftPath, and the space after the last segment, up to the full width, is filled by
 * getRightPath with rounded right corners in the background color. setData replaces the list and
 * invalidates.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ralterix.android.esexplorer.R

class SandwichView : View {

    /**
     * Running x offset, reset at the start of each onDraw.
     */
    private var left = 0f

    private var data = emptyList<Float>()
    private val colors = listOf(
        R.color.analysisColor1,
        R.color.analysisColor2,
        R.color.primaryBlue,
        R.color.analysisColor3,
        R.color.analysisColor4,
        R.color.analysisColor5,
        R.color.windowBackgroundColor
    )

    private var radius = 20f

    private val totalSum = 100f
    /**
     * Uses the last listed color, resolved once at construction.
     */
    private val emptyPaint = Paint().apply { color = this@SandwichView.context.getColor(colors[6]) }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SandwichView)
        // Corner radius in canvas pixels, defaulting to 20.
        radius = typedArray.getFloat(R.styleable.SandwichView_sandwich_radius, 20f)
        typedArray.recycle()
    }

    fun setData(dataList: List<Float>) {
        data = dataList
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        left = 0f
        var index = 0
        for (i in data) {
            // Example: values 30 and 20 at a width of 200 give segments 0 to 60 and 60 to 100,
            // leaving 100 to 200 for the rounded remainder.
            val value = (i / totalSum * width)
            val rectF = RectF(left, 0f, left + value, height.toFloat())
            val paint = Paint().apply { color = this@SandwichView.context.getColor(colors[index]) }
            // Incremented before the check below, so 1 marks the first value.
            index++
            if (index == 1) {
                canvas.drawPath(getLeftPath(rectF), paint)
            } else {
                canvas.drawRect(rectF, paint)
            }
            left += value

        }
        // Drawn on every pass, even when the values sum to 100 and the remainder rectangle has
        // zero width.
        canvas.drawPath(getRightPath(RectF(left, 0f, width.toFloat(), height.toFloat())), emptyPaint)
    }


    /**
     * Traces the segment outline from its top edge, right side and bottom edge, then quarter arcs
     * of radius at the bottom-left and top-left corners.
     */
    private fun getLeftPath(rectF: RectF): Path {
        val path = Path()
        path.moveTo(rectF.left + radius, rectF.top)
        path.lineTo(rectF.right, rectF.top)
        path.lineTo(rectF.right, rectF.bottom)
        path.lineTo(rectF.left + radius, rectF.bottom)
        path.arcTo(
            RectF(
                rectF.left,
                rectF.bottom - radius * 2,
                rectF.left + radius * 2,
                rectF.bottom
            ),
            90f,
            90f
        )

        path.lineTo(rectF.left, rectF.top - radius)
        path.arcTo(
            RectF(
                rectF.left,
                rectF.top,
                rectF.left + radius * 2,
                rectF.top + radius * 2,
            ),
            180f,
            90f,
        )

        path.close()
        return path
    }

    /**
     * Mirrors getLeftPath: square left corners, with quarter arcs at the top-right and
     * bottom-right corners.
     */
    private fun getRightPath(rectF: RectF): Path {
        val path = Path()
        path.moveTo(rectF.right - radius, rectF.bottom)
        path.lineTo(rectF.left, rectF.bottom)
        path.lineTo(rectF.left, rectF.top)
        path.lineTo(rectF.right - radius, rectF.top)
        path.arcTo(
            RectF(
                rectF.right - radius * 2,
                rectF.top,
                rectF.right,
                rectF.top + radius * 2,
            ),
            -90f,
            90f,
        )

        path.lineTo(rectF.right, rectF.bottom - radius)
        path.arcTo(
            RectF(
                rectF.right - radius * 2,
                rectF.bottom - radius * 2,
                rectF.right,
                rectF.bottom
            ),
            0f,
            90f
        )
        path.close()
        return path
    }

}
