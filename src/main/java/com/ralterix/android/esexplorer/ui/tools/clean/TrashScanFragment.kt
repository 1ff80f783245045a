/*
 * Shows the trash-scan screen and keeps it in step with a view model shared with the hosting
 * activity. Once the view exists, initView sets up the status bar and top bar, and collectFlow
 * starts one coroutine per view-model flow while the view is at least started. The clean-state
 * flow switches the icon, labels and scan button between a scanning look, with a spinning icon and
 * an inert button, and a completed look whose button loads a reward ad before marking cleaning.
 * The other flows write the total size and four per-category trash sizes into text views.
 */
package com.ralterix.android.esexplorer.ui.tools.clean

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentTrashScanBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.ralterix.android.filemanager.helper.toHumanReadablePair
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.SpanUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TrashScanFragment: Fragment() {

    /**
     * Assigned in onCreateView; every other use starts in onViewCreated, so any read before the
     * view is inflated would throw.
     */
    private lateinit var binding: FragmentTrashScanBinding

    /**
     * Resolved from the hosting activity's scope, so this fragment reads the same scan state and
     * sizes as anything else that activity hosts.
     */
    private val viewModel: TrashCleanViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrashScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    private fun initView(){

        // Dark status bar mode is applied to the whole activity window, not just this fragment.
        QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity());

        val btnBack = binding.topBarLayout.addLeftBackImageButton()
        // Back finishes the whole activity rather than popping this fragment.
        btnBack.onThrottleClick {
            requireActivity().finish()
        }
        binding.topBarLayout.setTitle("垃圾清理")

    }

    private fun collectFlow() {
        // Tied to the view lifecycle, so collection ends when the view is destroyed even if the
        // fragment instance survives.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and relaunched when it
            // starts again, so the bindings are redone on each return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends for as long as it collects, so every flow needs its own
                // child launch to run alongside the others.
                launch {
                    viewModel.cleanStateFlow.collectLatest { cleanState ->
                        // 更新UI状态
                        if (cleanState is TrashCleanViewModel.CleanState.Scanning) {
                            binding.imageScanState.setImageResource(R.drawable.icon_scan_progress)
                            binding.imageScanState.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(),
                                    R.anim.rorate_infinitely
                                )
                            )
                            binding.textScanState.text = "扫描中"
                            binding.textScanTips.text = "正在扫描中..."
                            // Registering an empty handler replaces the completed-state handler,
                            // so taps during a scan do nothing.
                            binding.btnScan.onThrottleClick {
                                // 扫描中不响应点击
                            }
                        } else if (cleanState is TrashCleanViewModel.CleanState.ScanCompleted) {
                            // The infinite rotation started in the scanning branch must be cleared
                            // here, or the new icon would keep spinning.
                            binding.imageScanState.clearAnimation()
                            binding.imageScanState.setImageResource(R.drawable.icon_ad_play)
                            binding.textScanState.text = "一键清理"
                            binding.textScanTips.text = "可清理垃圾"
                            binding.btnScan.onThrottleClick {
                                LoadingUtils.showLoadingDialog(requireActivity(), "加载中")

                                // The flag is local to each tap and shared by both callbacks, so
                                // markCleaning is called once per tap; a later callback only
                                // closes the dialog.
                                var isGoto = false

                                IncentivePangle.INSTANCE.loadRewardAd(requireActivity(), object:IncentivePangle.Callback{
                                    override fun onSuccess() {
                                        LoadingUtils.closeDialog()
                                        if (isGoto) {
                                            return
                                        }
                                        isGoto = true
                                        // The size passed on is the one held by the completed
                                        // state collected when this handler was set, not a fresh
                                        // read of the view model.
                                        viewModel.markCleaning(cleanState.trashSize)
                                    }

                                    // A failed ad load still goes on to cleaning, so cleaning does
                                    // not depend on the ad succeeding.
                                    override fun onFail(error: String) {
                                        LoadingUtils.closeDialog()
                                        if (isGoto) {
                                            return
                                        }
                                        isGoto = true
                                        viewModel.markCleaning(cleanState.trashSize)
                                    }
                                })
                            }
                        }
                    }
                }
                launch {
                    viewModel.totalTrashFlow.collect {
                        val builder = SpannableStringBuilder()
                        val pair = it.toHumanReadablePair()
                        // The first part of the pair is drawn at 50 dp, because the true flag
                        // makes the size density-independent, and the second part follows at the
                        // text view's normal size.
                        builder.append(SpanUtils.makeSpan(pair.first, AbsoluteSizeSpan(50,true)))
                        builder.append(pair.second)
                        binding.totalTrashSize.text = SpannedString(builder)
                    }
                }
                launch {
                    viewModel.trash1StateFlow.collect {
                        // The four category sizes are shown as plain formatted text, without the
                        // enlarged first part used for the total.
                        binding.trashSize1.text = it.toHumanReadableSize()
                    }
                }
                launch {
                    viewModel.trash2StateFlow.collect {
                        binding.trashSize2.text = it.toHumanReadableSize()
                    }
                }
                launch {
                    viewModel.trash3StateFlow.collect {
                        binding.trashSize3.text = it.toHumanReadableSize()
                    }
                }
                launch {
                    viewModel.trash4StateFlow.collect {
                        binding.trashSize4.text = it.toHumanReadableSize()
                    }
                }
            }
        }
    }
}
