/*
 * Drives the file analysis tab: a header list fed by storageFlow, a category list fed by
 * categoryFlow, and buttons for the storage, archive and app analyses. initView wires the adapters
 * and click handlers, then asks the view model to reload. collectFlow runs only while the view is
 * resumed; it turns reload signals into permission checks and pushes each emission into its
 * adapter. Every analysis launch goes through launchAnalysis, which checks file permission first.
 * requirePermisson is reached from reload signals and from onUpdate, and notifies the view model
 * only once permission is held.
 */
package com.ralterix.android.esexplorer.ui.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentFileAnalysisBinding
import com.ralterix.android.esexplorer.extensions.checkUsageStats
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.openUsagePermissionSetting
import com.ralterix.android.esexplorer.ui.analysis.app.PackageAnalysisActivity
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageActivity
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageHeadAdapter
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageViewModel
import com.ralterix.android.esexplorer.ui.analysis.file.FileItemSingleton
import com.ralterix.android.esexplorer.utils.checkPermisson
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 文件分析主界面：存储占用、各分类大小，以及存储分析、压缩包分析和应用分析的入口
 */
class FileAnalysisFragment : BaseMainFragment<FragmentFileAnalysisBinding>(),
    BaseMainFragment.UpdateListener {
    override fun provideBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFileAnalysisBinding {
        return FragmentFileAnalysisBinding.inflate(inflater, container, false)
    }

    private val viewModel: AnalysisStorageViewModel by viewModel()
    /**
     * Both adapters are lateinit and assigned in initView. The collectors in collectFlow throw if
     * they touch an adapter before it has been assigned.
     */
    private lateinit var headAdapter: AnalysisStorageHeadAdapter
    private lateinit var categoryAdapter: AnalysisStorageAdapter

    override fun initView() {
        super.initView()
        // Registers this fragment so that onUpdate is called back.
        setUpdateListener(this)
        headAdapter = AnalysisStorageHeadAdapter()
        binding.recyclerView.adapter = headAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The six categories open the analysis with analysisIndex 2..7 (AnalysisStorageActivity).
        categoryAdapter = AnalysisStorageAdapter(false) { item ->
            when (item.id) {
                R.id.analysis_type1 -> launchAnalysis(2)
                R.id.analysis_type2 -> launchAnalysis(3)
                R.id.analysis_type3 -> launchAnalysis(4)
                R.id.analysis_type4 -> launchAnalysis(5)
                R.id.analysis_type5 -> launchAnalysis(6)
                R.id.analysis_type6 -> launchAnalysis(7)
            }
        }
        binding.recyclerView1.adapter = categoryAdapter
        binding.recyclerView1.layoutManager = LinearLayoutManager(requireContext())
        // The analyze button uses index 1 and the zip button uses 8, both outside the categories'
        // range of 2..7.
        binding.btnAnalysis.onThrottleClick { launchAnalysis(1) }
        binding.btnZip.onThrottleClick { launchAnalysis(8) }
        // App sizes are read through StorageStatsManager, which needs usage access.
        binding.btnApp.onThrottleClick {
            if (requireContext().checkUsageStats()) {
                startActivity(Intent(activity, PackageAnalysisActivity::class.java))
            } else {
                requireContext().openUsagePermissionSetting()
            }
        }
        // Loading is requested only after both adapters have been assigned.
        viewModel.reload()
    }

    /**
     * Without file permission no analysis starts, and launchFileExplorer is called instead. The
     * index reaches AnalysisStorageActivity only as the analysisIndex extra.
     */
    private fun launchAnalysis(analysisIndex: Int) {
        if (!checkPermisson(requireContext())) {
            launchFileExplorer()
        } else {
            val intent = Intent(activity, AnalysisStorageActivity::class.java)
            intent.putExtra("analysisIndex", analysisIndex)
            startActivity(intent)
        }
    }

    /**
     * The base step always runs first. onPermissionGranted is called only when permission is
     * actually held afterwards, so without permission a recheck stops there.
     */
    override fun requirePermisson() {
        super.requirePermisson()
        if (checkPermisson(requireContext())) {
            viewModel.onPermissionGranted()
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            // All three collectors stop when the tab pauses and start again on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Each reload signal, and each return to this tab, rechecks the permission.
                    viewModel._reloadTrigger.collectLatest {
                        requirePermisson()
                    }
                }
                launch {
                    viewModel.categoryFlow.collectLatest {
                        // Only the storages list reaches the category adapter.
                        categoryAdapter.submitList(it.storages)
                    }
                }
                launch {
                    viewModel.storageFlow.collectLatest {
                        // A negative count marks the last entry as still holding the used total;
                        // reduce it once to what the first five entries don't cover.
                        if (it.storages.last().size.count < 0) {
                            // Worked example: if the last entry holds 50 GB used and the first
                            // five entries sum to 30 GB, the last entry becomes 20 GB. The entry
                            // is changed in place.
                            it.storages.last().size.size -= it.storages.take(5).sumOf { it.size.size }
                            // Resetting count to 0 stops the same object from being reduced a
                            // second time if it is collected again.
                            it.storages.last().size.count = 0
                        }
                        // The disk total is taken from the last entry and shared through
                        // FileItemSingleton before the header redraws.
                        FileItemSingleton.getInstance().diskSize = it.storages.last().total
                        headAdapter.updateData(it)
                    }
                }
            }
        }
    }

    /**
     * Reached through UpdateListener, and rechecks permission the same way a reload signal does.
     */
    override fun onUpdate() {
        requirePermisson()
    }
}
