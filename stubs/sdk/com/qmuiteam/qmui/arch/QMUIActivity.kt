// Stand-in for com.qmuiteam.qmui.arch.QMUIActivity of QMUI arch (com.qmuiteam:arch is not served
// by any registry here; QMUI core 2.1.0 is, and has no activity base class, so this is an
// AppCompatActivity): the back-press hook and the drag-back switch the app's screens override.
package com.qmuiteam.qmui.arch

import androidx.appcompat.app.AppCompatActivity

open class QMUIActivity : AppCompatActivity() {

    /**
     * Whether an edge swipe may close this screen: by default when another screen of the app lies
     * beneath it. The stand-in has no swipe gesture of its own; screens override this.
     */
    open fun canDragBack(): Boolean = QMUISwipeBackActivityManager.penultimateActivity(this) != null

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        doOnBackPressed()
    }

    /** What Back does; screens override it to step back inside themselves first. */
    @Suppress("DEPRECATION")
    protected open fun doOnBackPressed() {
        super.onBackPressed()
    }
}
