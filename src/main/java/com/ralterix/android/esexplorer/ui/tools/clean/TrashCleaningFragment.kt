/*
 * Shows a cleaning screen whose total-size label follows the cleaning flow of a view model shared
 * with the activity. Once the view is created it sets a dark status bar and a back button, starts
 * collecting the flow, and then asks the view model to start cleaning.
 */
package com.ralterix.android.esexplorer.ui.tools.clean

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.databinding.FragmentTrashCleaningBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TrashCleaningFragment : Fragment() {

    private lateinit var binding: FragmentTrashCleaningBinding
    /**
     * Koin scopes this to the activity, so other fragments in the same activity get the same
     * instance.
     */
    private val viewModel: TrashCleanViewModel by activityViewModel()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrashCleaningBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
        viewModel.startClean()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity())
        // Back closes the whole activity rather than just this fragment.
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            requireActivity().finish()
        }
    }

    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts only once the view reaches STARTED, stops when it drops below
            // that, and restarts on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.cleaningFlow.collect {
                        // Each emitted value becomes the label text in human-readable size form.
                        binding.totalTrashSize.text = it.toHumanReadableSize()
                    }
                }

            }
        }
    }
}
