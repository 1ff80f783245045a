/*
 * Click handler for the select-all checkbox. It reads the checked state after the click: when
 * checked, it selects every item in the adapter's current list, and when not, it calls
 * selectNotAll.
 */
package com.ralterix.android.esexplorer.ui.explorer

import android.view.View
import com.ralterix.android.esexplorer.databinding.LayoutExplorerEditBottomBinding

internal class EditModeSelectAllToggle(
    private val binding: LayoutExplorerEditBottomBinding,
    private val activity: StorageExplorerActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (binding.checkbox.isChecked) {
            activity.editViewModel.selectAll(activity.adapter.currentList)
        } else {
            activity.editViewModel.selectNotAll()
        }
    }
}
