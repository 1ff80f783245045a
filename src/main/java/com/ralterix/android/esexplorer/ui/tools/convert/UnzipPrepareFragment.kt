/*
 * Builds the unzip setup screen on top of BasePrepareFragment. It fills the name and output-path
 * fields from the shared view model and wires the choose-path and convert buttons to the base
 * class's choosePath and convert. Two overrides pass data back to the base class: onPathSelected
 * receives a picked directory, and getInputFileName reports the typed name.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentUnzipPrepareBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick

class UnzipPrepareFragment : BasePrepareFragment() {
    private lateinit var binding: FragmentUnzipPrepareBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUnzipPrepareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Writes the chosen directory to both the visible field and viewModel.outputPath, keeping the
     * two in step.
     */
    override fun onPathSelected(dir: String) {
        binding.textOutPath.setText(dir)
        viewModel.outputPath = dir
    }

    override fun getInputFileName(): String? {
        // Returns null only when the field's text is null. An empty field gives "" rather than
        // null.
        return binding.textPdfName.text?.toString()
    }


    private fun initView() {
        val leftButton = binding.topBarLayout.addLeftBackImageButton()
        leftButton.onThrottleClick {
            requireActivity().finish()
        }
        binding.topBarLayout.setTitle(R.string.text_file_unzip)
        // The name field is only editable for convert type 2
        binding.textPdfName.isEnabled = (viewModel.convertType == 2)
        // The default name is shown even when the field is disabled, so it is still what
        // getInputFileName returns.
        binding.textPdfName.setText(viewModel.defaultPdfName)


        binding.textOutPath.setText(viewModel.outputPath)
        binding.textOutPath.isSelected = true

        binding.btnChoosePath.onThrottleClick {
            choosePath()
        }

        // The conversion itself is started by the base class's convert, not in this fragment.
        binding.btnConvert.onThrottleClick {
            convert()
        }
    }

}
