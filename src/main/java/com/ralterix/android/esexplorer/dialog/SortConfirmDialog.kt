/*
 * Asks whether to sort by size or by time using two checkboxes that are kept opposite, then passes
 * checkSize to onSure and dismisses. setChecked must be called before show(), because show()
 * copies checkSize into the boxes and only then installs the listeners.
 */
package com.ralterix.android.esexplorer.dialog

import android.content.Context
import android.view.ViewGroup
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.DialogSortConfirmBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import splitties.resources.color

class SortConfirmDialog(context: Context, private val onSure: (checkSize: Boolean) -> Unit = {}) :
    QMUIBaseDialog(context, R.style.MessageDialogStyle) {

    // Mirrors checkboxSize, and false means checkboxTime is the checked one.
    private var checkSize = true
    private var primaryColorRes: Int = R.color.primaryBlue

    private val binding = DialogSortConfirmBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        binding.title.setText("排序")
        binding.btnSure.onThrottleClick {
            onSure(checkSize)
            dismiss()
        }
        binding.btnCancel.onThrottleClick {
            dismiss()
        }
    }

    fun setChecked(checkSize: Boolean): SortConfirmDialog {
        this.checkSize = checkSize
        return this
    }

    override fun show() {
        binding.title.setText("排序")
        binding.checkboxSize.setChecked(checkSize)
        binding.checkboxTime.setChecked(!checkSize)
        val btnSure = binding.btnSure
        btnSure.setBackgroundColor(context.color(primaryColorRes))

        // Each listener sets the other box to the opposite state, so exactly one box stays
        // checked. Checking time unchecks size, and size's listener then sets checkSize to false.
        binding.checkboxSize.setOnCheckedChangeListener { _, isChecked ->
            checkSize = isChecked
            binding.checkboxTime.isChecked = !checkSize
        }
        binding.checkboxTime.setOnCheckedChangeListener { _, isChecked ->
            binding.checkboxSize.isChecked = !isChecked
        }
        super.show()
    }
}
