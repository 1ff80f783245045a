/*
 * Callback contract for closing or opening a parent row at a list position.
 */
package com.ralterix.android.esexplorer.ui.analysis.duplicate

interface FoldState {
    fun closeState(areaParent: FileItemView, position: Int)
    fun openState(areaParent: FileItemView, position: Int)
}
