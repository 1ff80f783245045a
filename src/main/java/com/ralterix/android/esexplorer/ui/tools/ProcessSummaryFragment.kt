/*
 * Shows a one-line result message after a cleanup or acceleration run, built as styled text with
 * one highlighted part. Callers build it through createInstance, which stores the kind and byte
 * total as fragment arguments. onCreateView inflates the binding, and onViewCreated then reads
 * those arguments to pick and fill the message.
 */
package com.ralterix.android.esexplorer.ui.tools

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentProcessSummaryBinding
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.SpanUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrDefault
import splitties.resources.color

class ProcessSummaryFragment : Fragment() {
    private lateinit var binding: FragmentProcessSummaryBinding

    /**
     * No default is given, so type must be set (as createInstance does) before onViewCreated reads
     * it.
     */
    private var type: Int by arg()
    /**
     * Falls back to 0 when unset, and only the TypeClean message shows it.
     */
    private var totalSize: Long by argOrDefault(0L)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProcessSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity())

        // Any other value, TypeAccelerate included, takes the else branch and shows a fixed wait
        // message.
        if (type == TypeClean) {

            binding.textSummary.text = SpannedString(SpannableStringBuilder().apply {
                append("深度清理成功，共清理")
                // The byte total is formatted by toHumanReadableSize and colored highlightYellow.
                // context!! relies on the fragment being attached, which holds during
                // onViewCreated.
                append(SpanUtils.makeSpan(totalSize.toHumanReadableSize(), ForegroundColorSpan(context!!.color(R.color.highlightYellow))))
                append("垃圾")
            })
        } else {
            binding.textSummary.text = SpannedString(SpannableStringBuilder().apply {
                append("清理完成，")
                append(SpanUtils.makeSpan("60秒", ForegroundColorSpan(context!!.color(R.color.highlightYellow))))
                append("后效果更佳哦～")
            })
        }
    }

    companion object {
        /**
         * type defaults to TypeClean, so a caller that passes only a size gets the cleanup
         * message.
         */
        fun createInstance(totalSize: Long, type: Int = TypeClean): ProcessSummaryFragment {
            return ProcessSummaryFragment().apply {
                this.type = type
                this.totalSize = totalSize
            }
        }

        const val TypeClean = 0
        const val TypeAccelerate = 1
    }
}
