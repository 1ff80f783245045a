/*
 * Builds the main app-analysis screen as a single RecyclerView. Its ConcatAdapter stacks, from top
 * to bottom, a package summary, a sensitive-permission section, a feed ad and an app-cache
 * section. initView must run before collectFlow, because the collectors write into the adapters
 * that initView creates. All data comes from the activity-scoped PackageAnalysisViewModel. That
 * ViewModel also carries state between screens: before opening AppListFragment, the fragment sets
 * or clears the queried permission on it. Each navigation replaces R.id.fragment_container in the
 * activity's fragment manager and adds the transaction to the back stack.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmenTopbartRecyclerViewBinding
import com.ralterix.android.esexplorer.databinding.ItemApkSimpleBinding
import com.ralterix.android.esexplorer.databinding.ItemAppPermissionBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.utils.PermissionNameHelper
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.SpanUtils
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import splitties.resources.color

class PackageAnalysisMainFragment : Fragment() {
     /**
      * activityViewModels returns the instance owned by the hosting activity, so any fragment of
      * that activity asking for this type gets the same object, and values set here outlive the
      * replace transactions below.
      */
     private val viewModel: PackageAnalysisViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; as a lateinit, reading it before that point throws.
     */
    private lateinit var binding: FragmenTopbartRecyclerViewBinding
    private lateinit var adapter: ConcatAdapter
    private lateinit var feedAdAdapter: FeedAdAdapter
    /**
     * These three adapters are created in initView and then fed only by the collectors in
     * collectFlow.
     */
    internal lateinit var packageSummaryAdapter: PackageAnalysisSummaryAdapter
    internal lateinit var permissionSectionAdapter: AnalysisSectionAdapter<String, ItemAppPermissionBinding>
    internal lateinit var apkCacheSectionAdapter: AnalysisSectionAdapter<PackageAnalysisViewModel.PackageAnalysisInfo, ItemApkSimpleBinding>

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmenTopbartRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the collectors started by collectFlow call methods on adapters that only
        // exist after initView.
        initView()
        collectFlow()
    }

    private fun initView() {
        // The back button finishes the whole activity instead of popping this fragment's back
        // stack.
        binding.topBarLayout
                .addLeftBackImageButton()
                .onThrottleClick { requireActivity().finish() }
        binding.topBarLayout.setTitle(R.string.text_app_analysis)

        packageSummaryAdapter = PackageAnalysisSummaryAdapter()

        // Permission section: each row shows one permission string, tapping a row opens the app
        // list filtered by that permission, and the section's detail action opens the full
        // permission list.
        permissionSectionAdapter =
                AnalysisSectionAdapter<String, ItemAppPermissionBinding>(
                        itemProvider =
                                object :
                                        AnalysisSectionAdapter.SectionItemProvider<
                                                String, ItemAppPermissionBinding> {
                                    override fun createItemBinding(
                                            layoutInflater: LayoutInflater,
                                            parent: ViewGroup,
                                    ): ItemAppPermissionBinding {
                                        return ItemAppPermissionBinding.inflate(
                                                layoutInflater,
                                                parent,
                                                false,
                                        )
                                    }

                                    override fun bind(
                                            binding: ItemAppPermissionBinding,
                                            data: String,
                                    ) {
                                        // The readable name can be null or empty for a permission
                                        // the helper does not know; the label's visibility follows
                                        // that, so such rows show only the raw permission string.
                                        val permissionName =
                                                PermissionNameHelper.getPermissionName(data)

                                        binding.textPermissionName.show(
                                                !permissionName.isNullOrEmpty(),
                                        )
                                        binding.textPermissionName.text = permissionName
                                        binding.textPermission.text = data
                                        // The listener is set again on every bind, so a recycled
                                        // row always navigates with the permission it currently
                                        // displays.
                                        binding.root.onThrottleClick {

                                            // Set before the transaction is committed, so the
                                            // shared ViewModel already holds the filter when
                                            // AppListFragment is created.
                                            viewModel.setQueryPermission(data)

                                            // addToBackStack(null) lets Back return to this
                                            // screen. commitAllowingStateLoss does not throw if
                                            // the activity state has already been saved.
                                            requireActivity()
                                                    .supportFragmentManager
                                                    .beginTransaction()
                                                    .replace(
                                                            R.id.fragment_container,
                                                            AppListFragment(),
                                                    )
                                                    .setReorderingAllowed(true)
                                                    .addToBackStack(null)
                                                    .commitAllowingStateLoss()
                                        }
                                    }
                                },
                        onDetailClick = {
                            requireActivity()
                                    .supportFragmentManager
                                    .beginTransaction()
                                    .replace(R.id.fragment_container, PermissionListFragment())
                                    .setReorderingAllowed(true)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss()
                        },
                )

        // Takes the activity rather than a context; in the ConcatAdapter it sits between the
        // permission and cache sections.
        feedAdAdapter = FeedAdAdapter(requireActivity())

        // Cache section: shows up to three app rows. Its detail action clears the permission
        // filter and opens the unfiltered app list.
        apkCacheSectionAdapter =
                AnalysisSectionAdapter<
                        PackageAnalysisViewModel.PackageAnalysisInfo, ItemApkSimpleBinding
                >(
                        itemProvider =
                                object :
                                        AnalysisSectionAdapter.SectionItemProvider<
                                                PackageAnalysisViewModel.PackageAnalysisInfo,
                                                ItemApkSimpleBinding
                                        > {

                                    override fun createItemBinding(
                                            layoutInflater: LayoutInflater,
                                            parent: ViewGroup,
                                    ): ItemApkSimpleBinding {
                                        return ItemApkSimpleBinding.inflate(
                                                layoutInflater,
                                                parent,
                                                false,
                                        )
                                    }

                                    override fun bind(
                                            binding: ItemApkSimpleBinding,
                                            data: PackageAnalysisViewModel.PackageAnalysisInfo,
                                    ) {
                                        binding.iconFile.let {
                                            // Coil loads the icon asynchronously into the reused
                                            // image view.
                                            it.load(data.getAppIcon(requireContext()))
                                        }
                                        binding.textFileName.setText(
                                                data.getAppName(requireContext()),
                                        )
                                        // The size column shows the app's cache size, formatted
                                        // with two decimals, not its package size.
                                        binding.textFileSize.text =
                                                data.appSize.cacheSize.toHumanReadableSize(2)

                                        // The date field is reused to show the package's version
                                        // name.
                                        binding.textDate.text = data.pkgInfo.versionName
                                    }
                                },
                        onDetailClick = {
                            viewModel.setQueryPermission(null)

                            requireActivity()
                                    .supportFragmentManager
                                    .beginTransaction()
                                    .replace(R.id.fragment_container, AppListFragment())
                                    .setReorderingAllowed(true)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss()
                        },
                )

        // The order of the adapters is their order on screen. ConcatAdapter positions are global
        // across them, so position 0 is the first item of the summary adapter.
        adapter =
                ConcatAdapter(
                        packageSummaryAdapter,
                        permissionSectionAdapter,
                        feedAdAdapter,
                        apkCacheSectionAdapter,
                )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Side and bottom spacing for every item, top spacing only for the first one
        binding.recyclerView.addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                    ) {
                        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while a
                        // view is being removed; such a view gets the side and bottom spacing but
                        // never the top. Each item gets 15dp at the sides and bottom, and only
                        // item 0 also gets 15dp on top, so gaps between items stay 15dp instead of
                        // 30dp.
                        val position = parent.getChildAdapterPosition(view)
                        outRect.left = dip(15)
                        outRect.right = dip(15)
                        outRect.bottom = dip(15)
                        if (position == 0) {
                            outRect.top = dip(15)
                        }
                    }
                },
        )

        // Titles are set once here; descriptions, subtitles and items arrive later from the flows.
        permissionSectionAdapter.updateTitle("敏感权限")
        apkCacheSectionAdapter.updateTitle("应用缓存")
    }

    private fun collectFlow() {
        // The scope belongs to the view's lifecycle, so collection stops when the view is
        // destroyed. repeatOnLifecycle cancels every child collector when the lifecycle drops
        // below STARTED and starts them again, re-collecting each flow, on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each collector runs in its own launch because collectLatest suspends for as
                    // long as the flow is active; collected one after another, only the first
                    // would ever run.
                    viewModel.appCountFlow.collectLatest { count ->
                        packageSummaryAdapter.updateCount(count)
                    }
                }

                launch {
                    viewModel.totalApkSizeFlow.collectLatest { size ->
                        packageSummaryAdapter.updateSize(size, viewModel.diskStat.total)
                    }
                }

                launch {
                    // combine emits only after both flows have produced a value, then again
                    // whenever either one changes. collectLatest cancels a block still running
                    // when a newer pair arrives.
                    viewModel.appCountFlow
                            .combine(viewModel.allPermissionsFlow) { count, permissions ->
                                count to permissions
                            }
                            .collectLatest { (appCount, permissions) ->
                                val builder = SpannableStringBuilder()
                                // For example, 42 apps and 7 permissions give a blue "42个", plain
                                // text, a red "7项", then plain text again.
                                builder.append(
                                        SpanUtils.makeSpan(
                                                "${appCount}个",
                                                ForegroundColorSpan(
                                                        color(R.color.primaryBlue),
                                                ),
                                        ),
                                )
                                builder.append("应用共有")
                                builder.append(
                                        SpanUtils.makeSpan(
                                                "${permissions.size}项",
                                                ForegroundColorSpan(Color.RED),
                                        ),
                                )
                                builder.append("敏感权限")
                                // The builder's contents are copied into an immutable
                                // SpannedString before being handed to the adapter.
                                permissionSectionAdapter.updateDesc(SpannedString(builder))

                                // Only the first component of each permission pair reaches the
                                // rows. take(3) accepts shorter lists: two entries give two rows,
                                // and an empty list gives none.
                                val permissionKeys = permissions.take(3).map { it.first }
                                permissionSectionAdapter.updateItems(permissionKeys)
                            }
                }

                launch {
                    // The first three states are shown in the order the ViewModel emits them, with
                    // no sorting here.
                    viewModel.allPackageAnalysisStateFlow.collectLatest { state ->
                        apkCacheSectionAdapter.updateItems(state.take(3))
                    }
                }
                launch {
                    // The subtitle shows the total cache size of all packages, not just the three
                    // rows listed.
                    viewModel.totalCacheSizeFlow.collectLatest { size ->
                        apkCacheSectionAdapter.updateSubtitle(size.toHumanReadableSize(2))
                    }
                }
            }
        }
    }
}
