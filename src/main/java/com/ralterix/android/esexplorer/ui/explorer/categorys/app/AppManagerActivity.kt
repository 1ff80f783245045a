/*
 * Lists the installed apps and lets the user uninstall one from the list. onCreate binds the
 * layout and sets up the adapter with the item callback. It then collects the view model's app
 * list while the screen is resumed and starts an optional interstitial ad. Tapping an item shows a
 * loading dialog and requests a reward ad. When that ad call reports back, the system uninstall
 * screen opens for that package. A returned list that is exactly one item shorter triggers a
 * success toast.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.databinding.ActivityEditableRecyclerViewBinding
import com.ralterix.android.esexplorer.extensions.gone
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.ralterix.android.pkgmanager.ApkInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppManagerActivity : BaseActivity() {

    /**
     * Assigned in initView, which must run before collectFlow, because the collector reads
     * adapter.currentList.
     */
    private lateinit var adapter: AppManagerAdapter

    private val viewModel: AppManagerViewModel by viewModel()
    private lateinit var binding: ActivityEditableRecyclerViewBinding

    /**
     * Passed to the adapter in initView; the adapter reports item taps through it.
     */
    private val appItemCallback = object : AppManagerAdapter.ApkItemAdapterCallback {
        override fun onItemClicked(data: ApkInfo) {
            LoadingUtils.showLoadingDialog(this@AppManagerActivity, "加载中")
            // Opens the uninstall screen only once, whichever ad callback comes first
            var isGoto = false
            // Both outcomes close the dialog and start the same uninstall intent, so a failed ad
            // load never blocks uninstalling.
            IncentivePangle.INSTANCE.loadRewardAd(this@AppManagerActivity, object : IncentivePangle.Callback {
                override fun onSuccess() {
                    LoadingUtils.closeDialog()
                    if (isGoto) return
                    isGoto = true
                    val intent = Intent(Intent.ACTION_DELETE).apply {
                        // ACTION_DELETE reads the target app from a package: URI, for example
                        // package:com.example.app.
                        this.data = Uri.parse("package:${data.packageName}")
                    }
                    startActivity(intent)
                }

                override fun onFail(error: String) {
                    LoadingUtils.closeDialog()
                    if (isGoto) return
                    isGoto = true
                    val intent = Intent(Intent.ACTION_DELETE).apply {
                        this.data = Uri.parse("package:${data.packageName}")
                    }
                    startActivity(intent)
                }
            })
        }
    }

    companion object {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditableRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView comes before collectFlow so the adapter exists when the first list arrives.
        initView()
        collectFlow()
        loadInsertAd()
    }

    fun loadInsertAd() {
        // The interstitial loads only when Values.isAddPangle is true, and the screen works the
        // same whether it loads or fails.
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(this, object : InsertPangle.Callback {
                override fun onSuccess() {

                }

                override fun onFail(error: String) {

                }
            })
        }
    }

    fun initView() {
        binding.textTitle.text = "应用管理"
        binding.btnBack.onThrottleClick {
            finish()
        }
        adapter = AppManagerAdapter(this, appItemCallback)
        binding.recyclerView.apply {
            adapter = this@AppManagerActivity.adapter
            layoutManager = LinearLayoutManager(this@AppManagerActivity)
        }
        // The shared layout has an edit button that this screen does not use, so it is hidden.
        binding.btnEdit.gone()
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection stops when the activity leaves RESUMED, such as while the uninstall
            // screen is on top. It restarts on return, so the refreshed list is collected then.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.appInfoFlow
                        .collectLatest {
                            Log.e("dadada", "collectFlow: ${it}")
                            // One item fewer than shown means an app was just uninstalled
                            if (it.size == adapter.currentList.size - 1) {
                                toast("卸载成功!")
                            }
                            // submitList diffs the new list against currentList before updating
                            // the rows.
                            adapter.submitList(it)
                        }
                }
            }
        }
    }
}
