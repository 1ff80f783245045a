/*
 * Shows a list of permissions from a view model shared with the host activity, under a top bar
 * with a back button. onViewCreated builds the list and its decorations first, then starts
 * collecting the permissions flow. The collector writes to the lateinit adapter, so initView must
 * run before collectFlow. Tapping a row stores the chosen permission in the shared view model and
 * then replaces this screen with AppListFragment.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.graphics.Rect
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
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmenTopbartRecyclerViewBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import splitties.resources.drawable

class PermissionListFragment : Fragment() {
    private lateinit var binding: FragmenTopbartRecyclerViewBinding
    /**
     * Scoped to the host activity, so the same instance and its stored query outlive this fragment
     * being replaced.
     */
    val viewModel: PackageAnalysisViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmenTopbartRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()

    }

    private fun initView() {
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            // Pops the top back-stack entry synchronously; if the stack is empty the call returns
            // false and nothing happens.
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        binding.topBarLayout.setTitle("敏感权限")

        // Selecting a permission opens the list of apps that request it
        adapter = PermissionListAdapter {
            // Set before the transaction so the permission is already in the shared model when the
            // next fragment is created.
            viewModel.setQueryPermission(it)
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AppListFragment())
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable resolves to null, the decoration keeps its default divider.
        drawable(R.drawable.divider_1dp)?.let {
            decoration.setDrawable(
                it
            )
        }
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets a 15dp inset on both sides, converted to pixels by dip.
                outRect.left = dip(15)
                outRect.right = dip(15)
            }
        })
    }

    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns;
            // collectLatest drops an unfinished submit when a newer list arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.allPermissionsFlow.collectLatest {
                        adapter.submitList(it)
                    }
                }
            }
        }
    }

    /**
     * Assigned in initView; reading it earlier throws.
     */
    lateinit var adapter: PermissionListAdapter
}
