/*
 * Renders one analysis section as a single-row RecyclerView adapter that keeps the section's
 * title, subtitle, description and item list as its own state. Each update method stores a new
 * value, then asks for a partial rebind of row 0 tagged with an Int payload. The payload-aware
 * onBindViewHolder refreshes only the matching part, while a full bind sets every part and also
 * wires the detail button. Item rows come from the supplied SectionItemProvider, which creates and
 * fills one child binding per item, so the adapter stays generic over the item type T and its
 * binding VB.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ralterix.android.esexplorer.databinding.ItemAnalysisSectionBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show

class AnalysisSectionAdapter<T, VB : ViewBinding>(
    private val itemProvider: SectionItemProvider<T, VB>,
    private val onDetailClick: () -> Unit
) : RecyclerView.Adapter<AnalysisSectionAdapter.ItemAnalysisSectionViewHolder>() {

    /**
     * Payload tags sent with notifyItemChanged, each mapped to one bind helper in the
     * payload-aware onBindViewHolder; they must stay distinct so each tag selects exactly one
     * branch of the when.
     */
    companion object {
        private const val PayloadTitle = 1
        private const val PayloadSubTitle = 2
        private const val PayloadDesc = 3
        private const val PayloadItems = 4
    }

    private var title: CharSequence? = null
    private var subtitle: CharSequence? = null
    private var desc: CharSequence? = null
    /**
     * Owned copy of the items: updateItems copies elements in, so later changes to the caller's
     * collection do not appear until updateItems is called again.
     */
    private val items = mutableListOf<T>()

    fun updateTitle(title: CharSequence?) {
        this.title = title
        // Row 0 is the only row because getItemCount returns 1, and the payload limits the rebind
        // to the title view.
        notifyItemChanged(0, PayloadTitle)
    }

    fun updateSubtitle(subtitle: CharSequence?) {
        this.subtitle = subtitle
        notifyItemChanged(0, PayloadSubTitle)
    }

    fun updateDesc(desc: CharSequence?) {
        this.desc = desc
        notifyItemChanged(0, PayloadDesc)
    }

    /**
     * Clears before copying, so passing an empty collection leaves the section with no item rows
     * after the rebind.
     */
    fun updateItems(items: Collection<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyItemChanged(0, PayloadItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAnalysisSectionViewHolder {
        val binding = ItemAnalysisSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemAnalysisSectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemAnalysisSectionViewHolder, position: Int) {
        holder.bind(title, subtitle, desc, items, itemProvider, onDetailClick)
    }

    override fun onBindViewHolder(
        holder: ItemAnalysisSectionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, which the base class routes to the two-argument
        // onBindViewHolder; several updates made before one layout pass can arrive together and
        // are applied in list order, and any payload other than the four tags matches no branch
        // and is skipped.
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when(it) {
                    PayloadTitle -> holder.bindTitle(title)
                    PayloadSubTitle -> holder.binSubtitle(subtitle)
                    PayloadDesc -> holder.bindDesc(desc)
                    PayloadItems -> holder.bindItems(items, itemProvider)
                }
            }
        }
    }

    override fun getItemCount() = 1

    class ItemAnalysisSectionViewHolder(private val binding: ItemAnalysisSectionBinding) : RecyclerView.ViewHolder(binding.root){

        fun <T, VB : ViewBinding> bind(title: CharSequence?,
                 subtitle: CharSequence?,
                 desc: CharSequence?,
                 items: List<T>,
                 itemProvider: SectionItemProvider<T, VB>,
                 onDetailClick: () -> Unit) {
            bindTitle(title)
            binSubtitle(subtitle)
            bindDesc(desc)
            bindItems(items, itemProvider)
            // The detail listener is set only on a full bind, so payload rebinds keep the listener
            // already attached.
            binding.btnDetail.onThrottleClick {
                onDetailClick()
            }
        }

        internal fun bindTitle(title: CharSequence?) {
            binding.title.text = title
        }

        fun binSubtitle(subtitle: CharSequence?) {
            // Visibility follows whether the text is non-empty: both null and "" give show(false).
            binding.textSubtitle.show(!subtitle.isNullOrEmpty())
            binding.textSubtitle.text = subtitle
        }

        fun bindDesc(desc: CharSequence?) {
            binding.textDesc.show(!desc.isNullOrEmpty())
            binding.textDesc.text = desc
        }

        /**
         * Rebuilds the container from scratch on every call: it removes old children, then for
         * each item creates a binding through the provider, binds the data and appends the root,
         * so three items give three children in list order.
         */
        fun <T, VB : ViewBinding> bindItems(items: List<T>, itemProvider: SectionItemProvider<T, VB>){
            binding.itemContainer.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)
            for(data in items){
                val vb = itemProvider.createItemBinding(inflater, binding.itemContainer)
                itemProvider.bind(vb, data)
                binding.itemContainer.addView(vb.root)
            }
        }
    }

    /**
     * createItemBinding must return a new binding on each call, because bindItems adds every
     * returned root to the container and a view that already has a parent cannot be added again.
     */
    interface SectionItemProvider<T, VB : ViewBinding> {

        fun createItemBinding(layoutInflater: LayoutInflater, parent: ViewGroup): VB

        fun bind(binding: VB, data: T)

    }

}
