/*
 * Steps through the acceleration screens according to accelerateStateFlow. Each state maps to one
 * tagged fragment through showFragment, so a repeated state keeps the page already shown. Summary
 * is the only state that acts by itself: after showing the summary it waits and moves the view
 * model to Completed. Collection runs only while the activity is started.
 */
package com.ralterix.android.esexplorer.ui.tools.accelerate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.databinding.ActivityFragmentContainerBinding
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.tools.ProcessResultFragment
import com.ralterix.android.esexplorer.ui.tools.ProcessSummaryFragment
import com.ralterix.android.esexplorer.ui.tools.showFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 手机加速：加速页（含动画） -> 加速总结 -> 加速结果
 */
class DeviceAccelerateActivity : BaseActivity() {

    private val viewModel: DeviceAccelerateViewModel by viewModel()
    private lateinit var binding: ActivityFragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        collectFlow()
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.accelerateStateFlow.collectLatest {
                    when (it) {
                        is DeviceAccelerateViewModel.AccelerateState.Idle,
                        is DeviceAccelerateViewModel.AccelerateState.Processing -> showFragment("accelerate") { DeviceAccelerateFragment() }

                        is DeviceAccelerateViewModel.AccelerateState.Summary -> {
                            showFragment("summary") {
                                // The size argument is always 0L here.
                                ProcessSummaryFragment.createInstance(0L, ProcessSummaryFragment.TypeAccelerate)
                            }
                            // 总结页停留片刻后进入结果页
                            delay(2000L)
                            viewModel.updateAccelerateState(DeviceAccelerateViewModel.AccelerateState.Completed)
                        }

                        is DeviceAccelerateViewModel.AccelerateState.Completed -> showFragment("result") {
                            // The result page also gets 0L as its size.
                            ProcessResultFragment.createInstance(0L, ProcessResultFragment.TypeAccelerate)
                        }
                    }
                }
            }
        }
    }
}
