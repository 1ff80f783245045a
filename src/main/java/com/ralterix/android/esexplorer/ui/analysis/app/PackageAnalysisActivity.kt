/*
 * Hosts package analysis in one fragment container and starts the shared view model's analysis
 * each time the screen becomes visible. onCreate puts PackageAnalysisMainFragment in the
 * container, onStart calls viewModel.analysis with this activity, and the first onResume of each
 * instance may load an interstitial ad.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.os.Bundle
import androidx.fragment.app.commitNow
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityFragmentContainerBinding
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PackageAnalysisActivity : BaseActivity() {

    private val viewModel: PackageAnalysisViewModel by viewModel()
    private lateinit var binding: ActivityFragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // commitNow runs the replace at once, and allowStateLoss lets it proceed even after state
        // is saved; every onCreate, including a recreation, swaps in a fresh main fragment.
        supportFragmentManager.commitNow(allowStateLoss = true) {
            replace(R.id.fragment_container, PackageAnalysisMainFragment())
        }
    }

    override fun onStart() {
        super.onStart()
        // In onStart rather than onCreate, so the analysis runs again whenever the activity
        // returns to the foreground.
        viewModel.analysis(this)
    }

    /**
     * Swipe-back is allowed only when no fragment transaction sits on the back stack, so the drag
     * cannot skip over a pushed fragment.
     */
    override fun canDragBack(): Boolean {
        return supportFragmentManager.backStackEntryCount <= 0
    }

    /**
     * A per-instance flag, so a recreated activity starts at false and loads the ad again.
     */
    private var isResume = false
    override fun onResume() {
        super.onResume()
        if (isResume.not()) {
            isResume = true
            loadInsertAd()
        }
    }

    private fun loadInsertAd() {
        // Values.isAddPangle gates the load; both callbacks are empty, so success or failure
        // leaves the screen unchanged.
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(this, object : InsertPangle.Callback {
                override fun onSuccess() {
                }

                override fun onFail(error: String) {
                }
            })
        }
    }

}
