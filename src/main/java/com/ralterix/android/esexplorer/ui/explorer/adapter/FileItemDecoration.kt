/*
 * Adds spacing around RecyclerView items. Every item gets the same top and bottom gap, and items
 * of view type 11 also get left and right insets chosen by their column. The column is counted
 * from the first item of an unbroken run of type-11 items, not from adapter position 0, so an
 * image grid that follows headers or other rows still starts at column zero. All distances are
 * written in dp and turned into pixels with the display density, so 12dp at density 2.0 becomes 24
 * px.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralterix.android.utils.LOG

class FileItemDecoration(private val context: Context,
                         private val spanCount: Int,
                         private val adapter: RecyclerView.Adapter<*>, ) : RecyclerView.ItemDecoration() {
    companion object {
        private const val TAG = "FileItemDecoration"
    }

    /**
     * Returns the lowest index of the unbroken run of type-11 items that contains position, or
     * position itself when that item is not type 11. For example, with view types [0, 11, 11, 11]
     * and position 3, the loop steps back to 1 and stops at 0.
     */
    private fun findFirstImagePositionInGroup(parent: RecyclerView, position: Int): Int {
        var i: Int = position
        var fi: Int = position
        // Walk back while the items are still images; view type 11 is the image item
        while ((i > -1) && (adapter.getItemViewType(i) == 11)) {
            fi = i
            i--
        }

        return fi
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offsets set here, not even the vertical ones.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        LOG.d(TAG, "recycler view state $state, position $position")

        if (adapter.getItemViewType(position) == 11) {
            val firstImagePosition = findFirstImagePositionInGroup(parent, position)
            // Example: the run starts at 3, spanCount is 4 and position is 9, so (9 - 3) % 4 = 2,
            // giving 4dp left and 8dp right. Any column of 3 or more takes the else branch and
            // gets only a right inset. spanCount must not be zero, or the modulo throws.
            when ((position - firstImagePosition) % spanCount) {
                0 -> {
                    outRect.left = (12 * context.resources.displayMetrics.density).toInt()
                }

                1 -> {
                    outRect.left = (8 * context.resources.displayMetrics.density).toInt()
                    outRect.right = (4 * context.resources.displayMetrics.density).toInt()
                }

                2 -> {
                    outRect.left = (4 * context.resources.displayMetrics.density).toInt()
                    outRect.right = (8 * context.resources.displayMetrics.density).toInt()
                }

                else -> {
                    outRect.right = (12 * context.resources.displayMetrics.density).toInt()
                }
            }
        }

        // Applied to every item with a valid position, image or not, and after any horizontal
        // insets.
        outRect.top = (4 * context.resources.displayMetrics.density).toInt()
        outRect.bottom = (4 * context.resources.displayMetrics.density).toInt()
    }
}
