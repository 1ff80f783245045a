/*
 * Hosts the storage analysis screen: a loading animation fragment shows first, then a result
 * fragment replaces it once the view model reports the analysis as done. The intent's index picks
 * which result fragment and tag to use. After the swap, the view model's empty-folder list goes to
 * FileItemSingleton and the state is set back to false. onCreate calls initView before
 * collectFlow, so the animation is already in the container when the result arrives.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityFragmentContainerBinding
import com.ralterix.android.esexplorer.ui.BaseActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnalysisStorageActivity : BaseActivity() {
    private lateinit var binding: ActivityFragmentContainerBinding
    private val viewModel by viewModel<AnalysisStorageViewModel>()
    /**
     * Read from the "analysisIndex" extra in onCreate, defaulting to 1; it selects both the
     * fragment and its tag.
     */
    var index = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        index = intent.getIntExtra("analysisIndex", 1)
        initView()
        collectFlow()
    }

    // Replaces the loading animation with the result fragment once analysis is done
    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, so fragment
            // transactions are not attempted while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.analysisStateFlow.collectLatest {
                        if (it) {
                            val fragment1 =
                                supportFragmentManager.beginTransaction()
                            val fragment2 =
                                supportFragmentManager.beginTransaction()
                            fragment2.replace(
                                R.id.fragment_container,
                                index.getFragment(),
                                index.getTagName()
                            )
                            fragment2.commitNow()
                            fragment1.commitAllowingStateLoss()
                            // An empty list leaves the singleton's current items untouched.
                            if (viewModel.emptyFolderList.isNotEmpty()) {
                                FileItemSingleton.getInstance()
                                    .setFileItem(viewModel.emptyFolderList)
                            }
                            // Clears the flag after handling, so the same true state is not acted
                            // on again.
                            viewModel.upDateState(false)
                        }
                    }
                }
            }
        }

    }


    private fun initView() {
        val fragment1 =
            supportFragmentManager.beginTransaction()
        fragment1.replace(R.id.fragment_container, AnalysisAnimFragment())
        // Commits synchronously and tolerates an already-saved instance state.
        fragment1.commitNowAllowingStateLoss()
    }

    /**
     * Index 1 gives the main fragment; any other value, such as 5, gives the type fragment.
     */
    private fun Int.getFragment(): Fragment {
        return when (this) {
            1 -> AnalysisStorageMainFragment()
            else -> AnalysisStorageTypeFragment()
        }
    }

    /**
     * Drag-back is allowed only when the back stack is empty.
     */
    override fun canDragBack(): Boolean {
        return supportFragmentManager.backStackEntryCount <= 0
    }

    /**
     * Values outside 1–8 reuse index 1's tag. For example, index 9 shows the type fragment under
     * the main tag.
     */
    private fun Int.getTagName(): String {
        return when (this) {
            1 -> "内部存储分析"
            2 -> "图片分析"
            3 -> "视频分析"
            4 -> "音频分析"
            5 -> "文档分析"
            6 -> "微信文件分析"
            7 -> "QQ文件分析"
            8 -> "压缩包分析"
            else -> "内部存储分析"
        }
    }

}
