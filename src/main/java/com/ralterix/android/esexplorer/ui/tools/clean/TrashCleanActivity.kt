/*
 * Runs the trash cleaning screens from cleanStateFlow, showing one tagged fragment per state
 * through showFragment. Scanning starts only on a fresh launch. CleanSummary waits, then hands its
 * trashSize to markCleanCompleted, so the result page receives the same size as the summary.
 * Collection runs only while the activity is started, and a repeated state keeps the page that is
 * already shown.
 */
package com.ralterix.android.esexplorer.ui.tools.clean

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
 * 垃圾清理：扫描 -> 清理中 -> 清理总结 -> 清理结果
 */
class TrashCleanActivity : BaseActivity() {

    private val viewModel: TrashCleanViewModel by viewModel()
    private lateinit var binding: ActivityFragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        collectFlow()
        // After recreation with saved state no second scan is started, and the flow supplies the
        // current state.
        if (savedInstanceState == null) {
            viewModel.startScan()
        }
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.cleanStateFlow.collectLatest {
                    when (it) {
                        is TrashCleanViewModel.CleanState.Scanning,
                        is TrashCleanViewModel.CleanState.ScanCompleted -> showFragment("scan") { TrashScanFragment() }

                        is TrashCleanViewModel.CleanState.Cleaning -> showFragment("cleaning") { TrashCleaningFragment() }

                        is TrashCleanViewModel.CleanState.CleanSummary -> {
                            showFragment("summary") {
                                // The summary is created with the size carried by this state.
                                ProcessSummaryFragment.createInstance(it.trashSize, ProcessSummaryFragment.TypeClean)
                            }
                            // 总结页停留片刻后进入结果页
                            delay(2000L)
                            viewModel.markCleanCompleted(it.trashSize)
                        }

                        is TrashCleanViewModel.CleanState.CleanCompleted -> showFragment("result") {
                            // The result page gets the size passed to markCleanCompleted.
                            ProcessResultFragment.createInstance(it.trashSize, ProcessResultFragment.TypeClean)
                        }
                    }
                }
            }
        }
    }
}
