/*
 * Renders the device-accelerate screen from the state published by a view model that it shares
 * with the host activity. After the view is created, it sets up the top bar and starts collecting
 * the state flow. In Idle, the scan button requests killing background processes, shows a loading
 * dialog, loads a reward ad and starts acceleration once, whether the ad succeeds or fails. In
 * Processing, it plays the animation, mirrors its progress as a percentage and, when the animation
 * ends, moves the view model to Summary.
 */
package com.ralterix.android.esexplorer.ui.tools.accelerate

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentDeviceAccelerateBinding
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.requestKillBackgroundProcess
import com.ralterix.android.esexplorer.extensions.visible
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DeviceAccelerateFragment : Fragment() {
    /**
     * Scoped to the host activity, so this state outlives a recreated fragment view and is shared
     * with anything else in that activity using the same view model.
     */
    private val viewModel by activityViewModel<DeviceAccelerateViewModel>()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDeviceAccelerateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceAccelerateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity())
        // Finishes the whole activity rather than popping this fragment.
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            requireActivity().finish()
        }
        binding.topBarLayout.setTitle(R.string.text_accelerate)
    }

    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts after each
            // return; the outer view-lifecycle scope ends it when the view is destroyed.
            this@DeviceAccelerateFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels work for an older state when a newer one arrives, and
                    // a restarted collection re-renders the current state.
                    viewModel.accelerateStateFlow.collectLatest { state ->
                        when (state) {
                            is DeviceAccelerateViewModel.AccelerateState.Idle -> {
                                // Drops listeners left by an earlier Processing run so its end
                                // callback cannot push Summary again.
                                binding.animationView.removeAllAnimatorListeners()
                                binding.idleGroup.visible()
                                binding.processingGroup.gone()
                                // Each Idle emission replaces the previous click handler rather
                                // than adding another.
                                binding.btnScan.onThrottleClick {
                                    requestKillBackgroundProcess {
                                        LoadingUtils.showLoadingDialog(
                                            requireActivity(),
                                            "加载中"
                                        )
                                        // Ensures startAccelerate runs at most once, even if the
                                        // ad callback fires repeatedly or reports both success and
                                        // failure.
                                        var isGoto: Boolean = false
                                        IncentivePangle.INSTANCE.loadRewardAd(
                                            requireActivity(),
                                            object : IncentivePangle.Callback {
                                                override fun onSuccess() {
                                                    LoadingUtils.closeDialog()
                                                    if (isGoto) return
                                                    isGoto = true
                                                    // Acceleration starts on success just as it does on
                                                    // failure.
                                                    viewModel.startAccelerate()
                                                }

                                                override fun onFail(error: String) {
                                                    LoadingUtils.closeDialog()
                                                    if (isGoto) return
                                                    isGoto = true
                                                    // Acceleration is not blocked by a failed ad load.
                                                    viewModel.startAccelerate()
                                                }

                                            })
                                    }
                                }
                            }

                            is DeviceAccelerateViewModel.AccelerateState.Processing -> {
                                // Added on every Processing emission; onAnimationEnd clears it
                                // together with the update listeners.
                                binding.animationView.addAnimatorListener(object :
                                    Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {

                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        // Summary falls into the empty else branch here, so the
                                        // groups stay as they are.
                                        viewModel.updateAccelerateState(DeviceAccelerateViewModel.AccelerateState.Summary)
                                        binding.animationView.removeAllAnimatorListeners()
                                        binding.animationView.removeAllUpdateListeners()
                                    }

                                    override fun onAnimationCancel(animation: Animator) {

                                    }

                                    override fun onAnimationRepeat(animation: Animator) {

                                    }

                                })
                                binding.animationView.addAnimatorUpdateListener{
                                    // The fraction is scaled and truncated, so 0.427 gives 42 and
                                    // 0.999 gives 99, shown as "42%" or "99%".
                                    val currentProgress = (it.animatedValue  as Float * 100).toInt()
                                    binding.textProgress.text = "$currentProgress%"
                                }
                                // Starts playback before the groups swap; progress text updates
                                // come from the listener above.
                                binding.animationView.playAnimation()
                                binding.idleGroup.gone()
                                binding.processingGroup.visible()
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
