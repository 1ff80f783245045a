/*
 * Draws a filled circle centered in the view, sized to the smaller of its measured width and
 * height; setColor resolves a color resource and invalidates so onDraw repaints with it.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CircleView : View {
    private val paint: Paint = Paint()
    /**
     * Resolved ARGB color; 0 is fully transparent, so nothing is visible until setColor runs.
     */
    private var circleColor = 0
    private var radius = 0f

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        val width = measuredWidth
        val height = measuredHeight
        paint.color = circleColor
        // Integer halving happens before the float conversion, so a width of 101 and a height of
        // 60 give a radius of 30.
        radius = (if (width > height) height / 2 else width / 2).toFloat()
        canvas.drawCircle(width / 2.0f, height / 2.0f, radius, paint)
    }

    fun setColor(color: Int) {
        circleColor = context.getColor(color)
        this.invalidate()
    }

}
