/*
 * Shows one document category's files as a list and keeps that list in step with edit mode and
 * selection state held in activity-scoped view models. Four coroutines, active only while the view
 * is resumed, push the file list, edit-mode visibility, select-all requests and the current
 * selection into the adapter. Clicks and check-box changes come back through the adapter callbacks
 * and update the shared selection. That selection then flows back into the adapter and drives the
 * select-all check box.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.doc

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.FragmentRecyclerViewBinding
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemAdapter
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import com.ralterix.android.filemanager.repository.FileRepository
import com.qmuiteam.qmui.kotlin.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import splitties.fragmentargs.arg

class DocumentFilesFragment : Fragment(), BaseFileItemAdapter.FileItemAdapterCallback {
  private var fileItemAdapterCallback: BaseFileItemAdapter.FileItemAdapterCallback? = null
  companion object {
    /**
     * Use this instead of the constructor, because documentType is read from the arguments and has
     * no value until it is set here.
     */
    fun createFragment(docType: FileRepository.DocumentType): DocumentFilesFragment {
      val fragment = DocumentFilesFragment()
      fragment.documentType = docType
      return fragment
    }
  }

  // Stored in the fragment arguments so it survives recreation
  var documentType: FileRepository.DocumentType by arg()
    /**
     * Only the factory assigns it, so the type cannot change once the fragment is in use.
     */
    private set
  private lateinit var binding: FragmentRecyclerViewBinding

  /**
   * Both view models are activity-scoped, so their state is shared with anything else in the same
   * activity that requests them.
   */
  val viewModel: DocumentFilesViewModel by activityViewModel()
  val editViewModel: EditModeViewModel by activityViewModel()
  private lateinit var adapter: FileItemAdapter

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The callback is only taken when the host is DocumentFilesActivity; under any other host the
    // field stays null.
    if (context is DocumentFilesActivity) {
      fileItemAdapterCallback = context.fileItemAdapterCallback
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    collectFlow()
  }

  private fun initView() {
    // The fragment is the adapter's callback, so row events arrive at the onItem methods below.
    adapter = FileItemAdapter(this)
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    // 16dp below every item, plus 16dp above the first one
    binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
      ) {
        // The first row gets 16dp above and 16dp below; every later row gets only 16dp below, so
        // neighbouring rows are 16dp apart.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.top = dip(16)
        }
        outRect.bottom = dip(16)
      }
    })
  }

  private fun collectFlow() {
    // The collectors run in the view's lifecycle scope, start on each resume and are cancelled on
    // pause.
    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch {
          viewModel.getDocumentFilesFlow(documentType).collectLatest {
            // Only the All category reports its list to updateDocumentCount.
            if (documentType == FileRepository.DocumentType.All) {
              viewModel.updateDocumentCount(it)
            }
            binding.emptyView.root.show(it.isEmpty())
            adapter.submitList(it)
          }
        }

        launch {
          editViewModel.editModeUiVisibleState.collectLatest {
            if (it) {
              adapter.enterEditMode()
            } else {
              adapter.exitEditMode()
            }
            // Entering or leaving edit mode changes every row, so all rows are rebound.
            adapter.notifyDataSetChanged()
          }
        }

        launch {
          editViewModel.selectAllState.collectLatest {
            if (it) {
              // Select-all takes the adapter's current list, meaning only the files this fragment
              // is showing.
              editViewModel.selectAll(adapter.currentList)
            } else {
              editViewModel.selectNotAll()
            }
          }
        }

        launch {
          editViewModel.selectedItemsFlow.collectLatest { items ->
            adapter.updateEditMode(items)
            // With 3 of 3 items selected the check box is turned on; if it is on and only 2 of 3
            // are selected, it is turned off. An empty list never turns it on.
            if (items.size == adapter.itemCount && items.isNotEmpty()) {
              editViewModel.changeCheckBoxState(true)
            }
            if (editViewModel.checkBoxStateFlow.value) {
              if (items.size != adapter.itemCount) {
                editViewModel.changeCheckBoxState(false)
              }
            }
          }
        }
      }
    }
  }

  override fun onItemClicked(data: FileItemUiData) {
    (data as? FileItemUiData.ContentItem)?.item?.let { item ->
      if (item.isDirectory) {
        // Tapping a directory does nothing.
        return
      }
      // If the file cannot be opened, the failure lambda shows a toast.
      item.viewFile(requireContext()) {
        toast("无法打开该文件类型")
      }
    }
  }

  override fun onItemLongClicked(data: FileItemUiData) {
    when (data) {
      is FileItemUiData.ContentItem -> {
        // Only content rows can be selected by a long press; other row types are ignored.
        editViewModel.selectItem(data.item)
      }

      else -> {
      }
    }
  }

  override fun onItemCheckedChange(data: FileItemUiData, checked: Boolean) {
    (data as? FileItemUiData.ContentItem)?.item?.let { item ->
      if (checked) {
        editViewModel.selectItem(item)
      } else {
        editViewModel.removeItem(item)
      }
    }
  }
}
