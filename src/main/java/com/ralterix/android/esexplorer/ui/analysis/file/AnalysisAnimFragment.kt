/*
 * Shows a progress screen that counts from 0% to 100% over 1.2 seconds while the activity-scoped
 * view model runs getEmptyFolder at the same time. Reaching 100 calls upDateState(true) on that
 * view model and detaches the listeners, and the back button finishes the host activity. binding
 * is assigned in onCreateView, before onViewCreated wires the button and starts the work.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.databinding.FragmentAnalysisAnimBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AnalysisAnimFragment : Fragment() {

    lateinit var binding: FragmentAnalysisAnimBinding

    /**
     * Scoped to the host activity, so other screens in it share this instance and its state.
     */
    private val viewModel: AnalysisStorageViewModel by activityViewModel<AnalysisStorageViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAnalysisAnimBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    private fun initView() {
        binding.btnBack.onThrottleClick {
            requireActivity().finish()
        }
    }

    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The two child coroutines run concurrently, so the counter does not wait for
            // getEmptyFolder to return.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    val animator = ValueAnimator.ofInt(0, 100)
                    animator.duration = 1200
                    animator.addUpdateListener {
                        val animationValue = it.animatedValue as Int
                        binding.textProgress.text = "$animationValue%"
                        // An int animator finishes on its end value, so the last frame reaches 100
                        // and triggers completion once.
                        if (animationValue == 100) {
                            viewModel.upDateState(true)
                            binding.animationView.removeAllAnimatorListeners()
                            binding.animationView.removeAllUpdateListeners()
                            animator.removeAllUpdateListeners()
                        }
                    }
                    animator.start()
                    binding.animationView.playAnimation()
                }
                launch {
                    viewModel.getEmptyFolder()
                }
            }
        }
    }
}
