/*
 * Shows groups of duplicate files as one flat RecyclerView list: a parent row stands for a group,
 * and when the group is open its child rows, one per file, sit right after it. openState and
 * closeState change the list by splicing a parent's children in after it or cutting that same span
 * out, then resubmit it. Edit mode and the selected set live in the adapter and are read at bind
 * time. Checkbox changes and expand clicks, with the row position, go back through
 * FileItemAdapterCallback, and updateEditMode takes the resulting selection.
 */
package com.ralterix.android.esexplorer.ui.analysis.duplicate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ItemDuplicateChildBinding
import com.ralterix.android.esexplorer.databinding.ItemDuplicateParentBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.formatDateTime

class DuplicateFileExpandAdapter(
    private val context: Context,
    private val adapterCallback: FileItemAdapterCallback
) :
    ListAdapter<FileItemView, RecyclerView.ViewHolder>(diffCallback) {
    companion object {

        /**
         * Payload tags for partial rebinds. The payload overload of onBindViewHolder matches them
         * so that only checkboxes or only the expand arrow are redrawn.
         */
        const val PayloadEditMode = 101
        const val PayloadExpandMode = 102

        private val diffCallback = object : DiffUtil.ItemCallback<FileItemView>() {
            // Parents match by id and children by equality. A parent never matches a child, so one
            // row type is never diffed into the other.
            override fun areItemsTheSame(oldItem: FileItemView, newItem: FileItemView): Boolean {
                if (oldItem.isParent && newItem.isParent) {
                    return oldItem.id == newItem.id
                }
                if (oldItem.isParent.not() && newItem.isParent.not()) {
                    return oldItem == newItem
                }
                return false
            }

            override fun areContentsTheSame(oldItem: FileItemView, newItem: FileItemView): Boolean {
                if (oldItem.isParent && newItem.isParent) {
                    // A parent counts as unchanged while its id and child count stay the same. Its
                    // foldedState is left out of this check, so the arrow is refreshed through
                    // PayloadExpandMode instead.
                    return oldItem.id == newItem.id && oldItem.child.size == newItem.child.size
                }
                if (oldItem.isParent.not() && newItem.isParent.not()) {
                    return oldItem == newItem
                }
                return false
            }
        }
    }

    /**
     * Reports row events to the owner of the adapter. The adapter itself only keeps the selection
     * it is handed.
     */
    interface FileItemAdapterCallback {
        fun onItemCheckedChange(data: FileItemView, isChecked: Boolean)

        fun onExPandClicked(data: FileItemView, position: Int)

        fun onItemClicked(data: FileItemView)
    }


    /**
     * Read only when a row binds, so any change must be followed by a rebind.
     */
    private var editMode = false
    /**
     * A parent row shows as checked if any entry here shares its id. A child row shows as checked
     * only if an equal item is present.
     */
    private val cachedSelectedItems: MutableSet<FileItemView> = linkedSetOf()
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private val typeParent = 1
    private val typeChild = 2
    class ExpandParentViewHolder(private val binding: ItemDuplicateParentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            context: Context,
            editMode: Boolean,
            checked: Boolean,
            item: FileItemView,
            adapterCallback: FileItemAdapterCallback
        ) {
            updateExpandMode(context, item, adapterCallback)
            updateEditMode(item, editMode, checked, adapterCallback)
        }

        fun updateExpandMode(
            context: Context,
            item: FileItemView,
            adapterCallback: FileItemAdapterCallback
        ) {
            // openState sets foldedState to true, so an open group shows the up arrow.
            binding.btnExpand.background = ContextCompat.getDrawable(
                context,
                if (item.foldedState) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down
            )
            // The listener is replaced on every bind. position is read when the click happens, so
            // it follows the row if it has moved.
            binding.btnExpand.onThrottleClick {
                adapterCallback.onExPandClicked(item, position)
            }
        }

        @SuppressLint("SetTextI18n")
        fun updateEditMode(
            item: FileItemView,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: FileItemAdapterCallback
        ) {
            // textNum shows the total of all children's sizes, and textSize shows the child count.
            // For example, children of 1024 and 2048 bytes give 3072. Every child needs non-null
            // data, or the !! throws.
            binding.textNum.text = item.child.sumOf { it.data!!.size }.toHumanReadableSize()
            binding.textSize.text = "${item.child.size}项"
            binding.checkbox.show(editMode)

            // The old listener is cleared before isChecked is restored on a recycled view.
            // Otherwise restoring the state would report a change for the item the view showed
            // before.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = checked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                adapterCallback.onItemCheckedChange(item, isChecked)
            }
            // In edit mode, tapping either text toggles the checkbox. Outside edit mode, a tap
            // anywhere on the row acts like the expand button.
            if (editMode) {
                binding.textSize.onThrottleClick {
                    binding.checkbox.toggle()
                }
                binding.textNum.onThrottleClick {
                    binding.checkbox.toggle()
                }
            } else {
                binding.root.onThrottleClick {
                    binding.btnExpand.performClick()
                }
            }
        }
    }

    class ExpandChildViewHolder(private val binding: ItemDuplicateChildBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            editMode: Boolean,
            checked: Boolean,
            item: FileItemView,
            adapterCallback: FileItemAdapterCallback
        ) {
            // If the image can't be loaded, the row shows the file-type thumbnail from
            // BaseFileItemAdapter.
            binding.iconFile.load(item.data) {
                fallback(BaseFileItemAdapter.getFileThumbnail(item.data!!))
                error(BaseFileItemAdapter.getFileThumbnail(item.data!!))
            }

            binding.textName.text = item.data!!.displayName
            binding.textPath.text = item.data!!.path
            // The stored time is in seconds, and the formatter takes milliseconds. For example,
            // 1,700,000 s becomes 1,700,000,000 ms.
            binding.textDate.text = (item.data!!.lastModifiedInSeconds * 1000).formatDateTime()
            binding.textSize.text = item.data!!.size.toHumanReadableSize()

            updateEditMode(item, editMode, checked, adapterCallback)
        }

        fun updateEditMode(
            item: FileItemView,
            editMode: Boolean,
            checked: Boolean,
            adapterCallback: FileItemAdapterCallback
        ) {
            binding.checkbox.show(editMode)

            // Same reason as in the parent holder: restoring state must not report a change for
            // the view's previous item.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = checked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                adapterCallback.onItemCheckedChange(item, isChecked)
            }

            if (editMode) {
                binding.root.onThrottleClick {
                    binding.checkbox.toggle()
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payload means a full rebind. The base class passes this to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            return super.onBindViewHolder(holder, position, payloads)
        }
        val item = getItem(position)
        // Several notifications can be merged into one bind, so each payload is applied in turn.
        payloads.forEach { payload ->
            when (payload) {
                PayloadEditMode -> {
                    if (item.isParent) {
                        (holder as ExpandParentViewHolder).updateEditMode(
                            item,
                            editMode,
                            cachedSelectedItems.any { it.id == item.id },
                            adapterCallback
                        )
                    } else {
                        (holder as ExpandChildViewHolder).updateEditMode(
                            item,
                            editMode,
                            cachedSelectedItems.contains(item),
                            adapterCallback
                        )
                    }
                }

                // Only parent rows have an expand arrow, so child rows ignore this payload.
                PayloadExpandMode -> {
                    if (item.isParent) {
                        (holder as ExpandParentViewHolder).updateExpandMode(
                            context,
                            item,
                            adapterCallback
                        )
                    }
                }

                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
    override fun getItemViewType(position: Int): Int {
        return if (currentList[position].isParent) typeParent else typeChild
    }
    /**
     * The guard skips an extra rebind of every row. The rebind is sent with no payload, so every
     * row binds in full and picks up the new flag.
     */
    fun enterEditMode() {
        if (editMode) {
            return
        }
        editMode = true
        notifyItemRangeChanged(0, itemCount)
    }

    fun exitEditMode() {
        if (editMode.not()) {
            return
        }
        editMode = false
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Replaces the selection instead of merging into it. The set is copied, so later changes to
     * the caller's set have no effect until this method is called again.
     */
    fun updateEditMode(selectedItems: Set<FileItemView>) {
        cachedSelectedItems.clear()
        cachedSelectedItems.addAll(selectedItems)
        notifyItemRangeChanged(0, itemCount, PayloadEditMode)
    }
    /**
     * Full bind. Checked state comes from cachedSelectedItems by the same parent and child rules
     * used for payload updates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        if (item.isParent) {
            (holder as ExpandParentViewHolder).bind(
                context,
                editMode,
                cachedSelectedItems.any { it.id == item.id },
                item,
                adapterCallback
            )
        } else {
            (holder as ExpandChildViewHolder).bind(
                editMode,
                cachedSelectedItems.contains(item),
                item,
                adapterCallback
            )
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == typeParent) {
            val itemBinding: ItemDuplicateParentBinding = ItemDuplicateParentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ExpandParentViewHolder(itemBinding)
        } else {
            val itemBinding: ItemDuplicateChildBinding = ItemDuplicateChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ExpandChildViewHolder(itemBinding)
        }
    }

    /**
     * Works on a copy because ListAdapter diffs the submitted list against the current one. For
     * example, a parent at 3 with two children puts them at 4 and 5, and every later row moves
     * down by 2. position must be the parent's current index, and the group must be closed, or its
     * children are inserted a second time.
     */
    fun openState(item: FileItemView, position: Int) {
        val newList = mutableListOf<FileItemView>()
        newList.addAll(currentList)
        // foldedState is changed on the same object the old list holds, so the diff does not see
        // it. That is why the arrow is refreshed by the payload below.
        newList[position].run {
            foldedState = true
        }
        if (item.child.isNotEmpty()) {
            newList.addAll(position + 1, item.child)
        }

        submitList(newList)
        notifyItemRangeChanged(0, itemCount, PayloadExpandMode)
    }

    /**
     * Reverses openState by cutting out exactly child.size rows after the parent. For example, a
     * parent at 3 with two children loses rows 4 and 5.
     */
    fun closeState(item: FileItemView, position: Int) {
        val newList = mutableListOf<FileItemView>()
        newList.addAll(currentList)
        newList[position].run {
            foldedState = false
        }

        if (item.child.isNotEmpty()) {
            // This assumes the children are still at the places where openState put them, right
            // after the parent.
            newList.subList(position + 1, position + 1 + item.child.size).clear()
        }
        submitList(newList)
        notifyItemRangeChanged(0, itemCount, PayloadExpandMode)
    }
}
