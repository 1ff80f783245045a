/*
 * Shows installed apps from the activity-scoped PackageAnalysisViewModel in a RecyclerView under a
 * top bar. initView builds the list, then collectFlow keeps the title and rows in step with two
 * view-model flows. Tapping a row's first action opens the app. The second action loads a reward
 * ad and then opens the system uninstall screen, whether the ad loads or fails. The binding and
 * adapter are lateinit, so they must be set before the collectors touch them.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.FragmenTopbartRecyclerViewBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.ralterix.android.esexplorer.utils.PermissionNameHelper
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import splitties.resources.drawable

class AppListFragment : Fragment() {

    internal val viewModel by activityViewModels<PackageAnalysisViewModel>()
    internal lateinit var binding: FragmenTopbartRecyclerViewBinding
    internal lateinit var adapter: AppListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmenTopbartRecyclerViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before collectFlow, because the collectors read adapter.currentList
        // and call submitList on the lateinit adapter.
        initView()
        collectFlow()
    }

    private fun initView() {
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        adapter = AppListAdapter(
            {
                // getLaunchIntentForPackage gives null for packages with no launcher entry, so
                // tapping such a row does nothing.
                val intent = requireContext().packageManager.getLaunchIntentForPackage(it.pkgInfo.packageName)
                intent?.let { it1 -> startActivity(it1) }
            },
            {
                LoadingUtils.showLoadingDialog(requireActivity())
                // Only the first of onSuccess or onFail may open the uninstall screen, even if the
                // callback fires more than once.
                var isGoto = false;
                IncentivePangle.INSTANCE.loadRewardAd(requireActivity(),
                    object : IncentivePangle.Callback {
                        override fun onSuccess() {
                            LoadingUtils.closeDialog()
                            if(isGoto) return
                            isGoto = true
                            val intent = Intent(Intent.ACTION_DELETE)
                            // Builds a package: URI such as package:com.example.app, which
                            // ACTION_DELETE reads to pick the app to uninstall.
                            intent.data = Uri.fromParts("package", it.pkgInfo.packageName, null)
                            startActivity(intent)
                        }

                        // A failed ad load still leads to the uninstall screen, so the ad does not
                        // block the uninstall.
                        override fun onFail(error: String) {
                            LoadingUtils.closeDialog()
                            if(isGoto) return
                            isGoto = true
                            val intent = Intent(Intent.ACTION_DELETE)
                            intent.data = Uri.fromParts("package", it.pkgInfo.packageName, null)
                            startActivity(intent)
                        }
                    })

            })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Uses divider_1dp when it resolves; otherwise the stock divider drawable stays.
        DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).also { dividerItemDecoration ->
            context!!.drawable(com.ralterix.android.esexplorer.R.drawable.divider_1dp)?.let {
                dividerItemDecoration.setDrawable(
                    it
                )
            }
        }.let {
            binding.recyclerView.addItemDecoration(it)
        }

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Insets every row 15dp on both sides, with dip converting to pixels for the
                // screen density.
                outRect.left = dip(15)
                outRect.right = dip(15)
            }
        })
    }

    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts after each pause. The
            // two launch blocks let both flows collect side by side, since each collectLatest
            // suspends.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.permissionQueryFLow.collectLatest {
                        // A non-empty query sets the title to that permission's readable name;
                        // null or empty falls back to a fixed title.
                        if (!it.isNullOrEmpty()) {
                            binding.topBarLayout.setTitle(PermissionNameHelper.getPermissionName(it))
                        } else {
                            binding.topBarLayout.setTitle("应用缓存")
                        }
                    }
                }
                launch {
                    viewModel.appListFlow.collectLatest {
                        // One item fewer than shown means an app was just uninstalled
                        if (it.size == adapter.currentList.size - 1) {
                            toast("卸载成功!")
                        }
                        adapter.submitList(it)
                    }
                }
            }
        }

    }
}
