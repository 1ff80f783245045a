/*
 * Runs a file conversion once it is requested and hosts the screen shown while it runs. The
 * activity-scoped FileConvertViewModel publishes convertStateFlow. Whenever that flow reports
 * Converting, this fragment calls convert with its own context and the state's output. The back
 * button finishes the whole host activity instead of popping this fragment.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.databinding.FragmentFileConvertingBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FileConvertingFragment : Fragment() {
    /**
     * Scoped to the host activity, so state set by other fragments of that activity is seen here.
     */
    private val viewModel by activityViewModel<FileConvertViewModel>()
    private lateinit var binding: FragmentFileConvertingBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFileConvertingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    private fun initView() {
        val leftButton = binding.topBarLayout.addLeftBackImageButton()
        leftButton.onThrottleClick {
            requireActivity().finish()
        }
    }

    private fun collectFlow() {
        // repeatOnLifecycle stops collecting below STARTED and restarts when the view is started
        // again, so the newest state is collected afresh each time.
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the fragment's own lifecycle, not the view's
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    // collectLatest cancels the block still running for an older state as soon as
                    // a newer state arrives.
                    viewModel.convertStateFlow.collectLatest {
                        // Every other state is ignored here, so this collector only reacts to
                        // Converting.
                        if (it is FileConvertViewModel.ConvertState.Converting) {
                            viewModel.convert(
                                requireContext(),
                                it.output
                            )
                        }
                    }
                }
            }
        }
    }


}
