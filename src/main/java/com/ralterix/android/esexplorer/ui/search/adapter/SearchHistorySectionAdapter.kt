/*
 * Shows the whole search history as one RecyclerView row that holds a nested, flex-wrapped list of
 * entries, with an expand/collapse toggle and an edit mode for deleting. The outer adapter keeps
 * the entries and the edit flag. submitList rebinds the row, while changing edit mode sends only a
 * payload so the row refreshes its delete controls without a full bind. The view holder creates
 * the inner adapter and a FlexBoxMaxLinesLayout capped at MinLine lines on first bind, then, once
 * layout has run, uses visible-item or line counts to decide whether the toggle button is needed.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.esexplorer.databinding.ItemSearchHistorySectionBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.views.FlexBoxMaxLinesLayout
import com.ralterix.android.repository.db.entity.SearchHistoryEntity
import okhttp3.internal.toImmutableList

class SearchHistorySectionAdapter(
    private val adapterCallback: SearchHistorySectionAdapterCallback
) : RecyclerView.Adapter<SearchHistorySectionAdapter.SearchHistorySectionViewHolder>() {

    /**
     * Replaced as a whole by submitList and passed to the holder as an immutable list.
     */
    private val data: MutableList<SearchHistoryEntity> = mutableListOf()

    private var editMode: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            notifyItemChanged(0, PAYLOAD_UPDATE_EDIT_MODE)
        }

    val isEditMode
        get() = editMode

    fun submitList(histories: List<SearchHistoryEntity>) {
        data.clear()
        data += histories
        // Full refresh, because the row count can flip between 0 and 1.
        notifyDataSetChanged()
    }

    fun toggleEditMode(on: Boolean) {
        editMode = on
    }

    // All history entries are shown inside a single section row.
    override fun getItemCount(): Int {
        // An empty history yields 0 rows, which hides the section entirely.
        return if (data.isEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchHistorySectionViewHolder {
        val binding = ItemSearchHistorySectionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SearchHistorySectionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SearchHistorySectionViewHolder,
        position: Int
    ) {
        holder.bind(data.toImmutableList(), editMode, adapterCallback)
    }

    override fun onBindViewHolder(
        holder: SearchHistorySectionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads this falls back to the default path, which runs the full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        payloads.forEach { payload ->
            when (payload) {
                PAYLOAD_UPDATE_EDIT_MODE -> holder.updateEditMode(
                    editMode, data.toImmutableList()
                )

                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    class SearchHistorySectionViewHolder(
        private val binding: ItemSearchHistorySectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            histories: List<SearchHistoryEntity>,
            editMode: Boolean,
            adapterCallback: SearchHistorySectionAdapterCallback
        ) {
            if (histories.isEmpty()) return
            // The adapter and layout are built once per holder and start collapsed at MinLine (2)
            // lines. Later binds reuse them, so any expanded state persists.
            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = SearchHistoryAdapter(adapterCallback)
                val layoutManager = FlexBoxMaxLinesLayout(itemView.context)
                layoutManager.setMaxLine(MinLine)
                binding.recyclerView.layoutManager = layoutManager
            }

            // Both calls end up scheduling autoUpdateMaxLine, which settles the toggle after
            // layout.
            updateEditMode(editMode, histories)
            submitList(histories)

            // Listeners are set again on every bind, so the toggle's closure holds the list from
            // the latest bind.
            binding.ivDelete.onThrottleClick {
                adapterCallback.onEnterEditMode()
            }
            binding.btnDeleteAll.onThrottleClick {
                adapterCallback.onAllHistoryRemoved()
            }
            binding.btnToggle.onThrottleClick {
                toggleMaxVisibleLine(histories)
            }
        }

        /**
         * Switches the cap between MinLine (2) and MaxLine (20), then re-checks the toggle on the
         * next frame so the counts reflect the new cap.
         */
        private fun toggleMaxVisibleLine(histories: List<SearchHistoryEntity>) {
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager !is FlexBoxMaxLinesLayout) return
            val maxVisibleLines = layoutManager.getMaxVisibleLines()
            if (maxVisibleLines == MinLine) {
                layoutManager.setMaxLine(MaxLine)
            } else {
                layoutManager.setMaxLine(MinLine)
            }
            val itemCount = histories.size
            binding.recyclerView.post {
                val maxVisibleLines1 = layoutManager.getMaxVisibleLines()
                // When expanded, the toggle stays only if there are at least 2 lines. When
                // collapsed, it shows only if items are hidden: for example, 12 entries with 8
                // visible shows it.
                if (maxVisibleLines1 == MaxLine) {
                    val flexLinesInternal = layoutManager.flexLinesInternal.size
                    binding.btnToggle.show(flexLinesInternal >= 2)
                } else {
                    binding.btnToggle.show(layoutManager.getVisibleItemCount() < itemCount)
                }
                binding.btnToggle.isSelected = maxVisibleLines1 == MaxLine
            }
        }

        fun submitList(histories: List<SearchHistoryEntity>) {
            (binding.recyclerView.adapter as? SearchHistoryAdapter
                ?: return).run {
                submitList(histories)
                autoUpdateMaxLine(histories)
            }
        }

        private fun autoUpdateMaxLine(histories: List<SearchHistoryEntity>) {
            // The 200 ms delay gives the inner list time to lay out the new data before it is
            // measured.
            binding.recyclerView.postDelayed({
                val layoutManager = binding.recyclerView.layoutManager
                if (layoutManager !is FlexBoxMaxLinesLayout) return@postDelayed
                val maxVisibleLines = layoutManager.getMaxVisibleLines()
                if (maxVisibleLines == MinLine) {
                    val itemCount = histories.size
                    val visibleItemCount = layoutManager.getVisibleItemCount()
                    binding.btnToggle.show(visibleItemCount < itemCount)
                    binding.btnToggle.isSelected = false
                } else {
                    val totalLineCount = layoutManager.flexLinesInternal.size
                    // When expanded content fits in 2 lines, the layout drops back to collapsed
                    // and the toggle is hidden. For example, 3 lines keeps it expanded with the
                    // toggle selected.
                    if (totalLineCount <= MinLine) {
                        layoutManager.setMaxLine(MinLine)
                        binding.btnToggle.show(false)
                        binding.btnToggle.isSelected = false
                    } else {
                        binding.btnToggle.show(true)
                        binding.btnToggle.isSelected = true
                    }
                }
            }, 200)
        }

        fun updateEditMode(editMode: Boolean, histories: List<SearchHistoryEntity>) {
            (binding.recyclerView.adapter as? SearchHistoryAdapter
                ?: return).run {
                show(editMode)
                binding.ivDelete.show(!editMode)
                // The delete icon hides while editing, and the button label switches between two
                // texts depending on the mode.
                binding.btnDeleteAll.text = if (editMode) "清空历史" else "删除"
                autoUpdateMaxLine(histories)
            }
        }
    }

    /**
     * Extends the item callback, so one object serves both this adapter and the inner
     * SearchHistoryAdapter.
     */
    interface SearchHistorySectionAdapterCallback : SearchHistoryAdapter.SearchHistoryItemCallback {
        fun onEnterEditMode()
        fun onAllHistoryRemoved()
        fun onCompleteClick()
    }

    companion object {
        /**
         * Matched in the payload overload of onBindViewHolder to run only updateEditMode.
         */
        private const val PAYLOAD_UPDATE_EDIT_MODE = 2

        /**
         * Line caps for the collapsed and expanded states. toggleMaxVisibleLine compares against
         * MinLine to decide which one to switch to.
         */
        private const val MinLine = 2
        private const val MaxLine = 20
    }
}
