/*
 * Sets up a prepare screen whose name and output-directory fields are filled from viewModel, the
 * shared state from BasePrepareFragment. onCreateView must create the binding before onViewCreated
 * calls initView, which reads it, and onPathSelected keeps the shown path and viewModel.outputPath
 * in step.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentZipPrepareBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick

class ZipPrepareFragment : BasePrepareFragment() {

    private lateinit var binding: FragmentZipPrepareBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZipPrepareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onPathSelected(dir: String) {
        binding.textOutPath.setText(dir)
        viewModel.outputPath = dir
    }

    /**
     * An empty name field yields an empty string, and null comes back only if the text itself is
     * null.
     */
    override fun getInputFileName(): String? {
        return binding.textPdfName.text?.toString()
    }

    private fun initView() = binding.run {
        topBarLayout.addLeftBackImageButton().onThrottleClick {
            requireActivity().finish()
        }
        topBarLayout.setTitle(R.string.text_file_zip)

        // The name is editable only when viewModel.convertType equals 2; otherwise the default
        // name shows read-only.
        textPdfName.isEnabled = viewModel.convertType == 2
        textPdfName.setText(viewModel.defaultPdfName)
        textOutPath.setText(viewModel.outputPath)
        textOutPath.isSelected = true

        btnChoosePath.onThrottleClick {
            choosePath()
        }

        btnConvert.onThrottleClick {
            convert()
        }
    }
}
