/*
 * Caps how many flex lines a FlexboxLayoutManager lays out by trimming the computed line list
 * itself, while reporting no max line to the base class. The constructor moves the base limit into
 * maxVisibleLines, and getFlexLinesInternal applies it; getVisibleItemCount sums item counts over
 * the trimmed lines.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

class FlexBoxMaxLinesLayout : FlexboxLayoutManager {
    fun getMaxVisibleLines(): Int {
        return maxVisibleLines
    }

    private var maxVisibleLines = -1

    constructor(context: Context) : super(context) {
        //将 maxLine改为不可见的 私有变量
        maxVisibleLines = super.getMaxLine()
        //将 maxLine 设为 -1 绕过 可见性检测
        super.setMaxLine(-1)
    }

    override fun getMaxLine(): Int {
        return -1
    }

    override fun setMaxLine(maxLine: Int) {
        if (maxVisibleLines == maxLine) {
            return
        }
        maxVisibleLines = maxLine
        requestLayout()
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLines = super.getFlexLinesInternal()
        val originLineSize = flexLines.size
        if (maxVisibleLines >= 1 && maxVisibleLines < originLineSize) {
            flexLines.subList(maxVisibleLines, originLineSize).clear()
        }
        return flexLines
    }

    fun getVisibleItemCount(): Int {
        var count = 0
        for (flexLines in flexLinesInternal) {
            count += flexLines.itemCount
        }
        return count
    }

}
