/*
 * Extension helpers for View: visibility toggles, click listeners wrapped in throttleClick and
 * optionally gated by a permission check, and a touch listener that lets a view be dragged while a
 * short tap still acts as a click.
 */
package com.ralterix.android.esexplorer.extensions

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.ralterix.android.esexplorer.utils.checkPermisson
import com.qmuiteam.qmui.kotlin.throttleClick
import kotlin.math.abs

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.show(show: Boolean) {
    if (show) this.visible() else this.gone()
}

/**
 * Inverse of show: true hides the view with GONE, false makes it visible.
 */
fun View.dshow(show: Boolean) {
    if (show) this.gone() else this.visible()
}

fun View.isVisible() = this.visibility == View.VISIBLE
fun View.isGone() = this.visibility == View.GONE

fun View.onThrottleClick(wait: Long = 200, block: (View) -> Unit) {
    this.setOnClickListener(throttleClick(wait, block))
}

/**
 * The permission is checked on each click; when it is denied, block does not run and a short toast
 * is shown instead.
 */
fun View.onPermissionClick(wait: Long = 200, block: (View) -> Unit) {
    this.setOnClickListener { v ->
        if (checkPermisson(this.context)) {
            throttleClick(wait, block).onClick(this)
        } else {
            Toast.makeText(v.context, "请打开文件访问权限", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * The offsets and down position are locals captured by the listener, so each call keeps its own
 * drag state.
 */
fun View.enableDragAndDrop() {
    var dX = 0f
    var dY = 0f
    var lastAction = -1
    var xDown = 0f
    var yDown = 0f
    this.setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                xDown = event.rawX
                yDown = event.rawY
                // Offset from finger to view; e.g. view.x 100 and rawX 150 give dX -50, so a move
                // to rawX 200 puts the view at x 150.
                dX = view.x - event.rawX
                dY = view.y - event.rawY
                lastAction = MotionEvent.ACTION_DOWN
                true
            }

            MotionEvent.ACTION_MOVE -> {
                view.x = event.rawX + dX
                view.y = event.rawY + dY
                lastAction = MotionEvent.ACTION_MOVE
                true
            }

            MotionEvent.ACTION_UP -> {
                //判断手指移动
                val difX = abs(event.rawX - xDown)
                val difY = abs(event.rawY - yDown)
                val viewConfiguration =
                    ViewConfiguration.get(this.context)
                val slop = viewConfiguration.scaledTouchSlop

                // Movement under the touch slop on both axes counts as a tap: performClick runs
                // and the event is not consumed.
                if (difX < slop && difY < slop) {
                    // 未触发拖拽事件 执行点击事件
                    this.performClick()
                    false
                } else {
                    // 拖拽后处理
                    true
                }
            }
            else -> false
        }
    }
}
