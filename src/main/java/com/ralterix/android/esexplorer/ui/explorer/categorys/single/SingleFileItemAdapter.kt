/*
 * Builds RecyclerView row holders for a file list whose look is fixed by one analysisType chosen
 * at construction. Every row kind (image, video, file, title, directory) inflates the same
 * ItemAnalysisCommonBinding and passes it with that type to one private selector. The selector
 * returns an AnalysisItemFileViewHolder for types 6 to 9 and otherwise defers to the base
 * adapter's file holder.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.single

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralterix.android.esexplorer.databinding.ItemAnalysisCommonBinding
import com.ralterix.android.esexplorer.ui.explorer.adapter.AnalysisItemFileViewHolder
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter

/**
 * The default is normal (0), so an adapter built without a type gets base-class file rows for
 * every row kind.
 */
class SingleFileItemAdapter(
    adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback,
    private val analysisType: Int = normal
) : BaseFileItemAdapter(adapterCallback) {

    // Analysis types use the analysis layout; any other type falls back to the base file item
    private fun createViewHolder(
        parent: ViewGroup,
        binding: ItemAnalysisCommonBinding,
        analysisType: Int
    ): BaseFileItemViewHolder {
        // Example: analysisType 8 matches isAnalysisEmpty and yields a holder carrying 8, while 0
        // or 5 reach the else branch and the inflated binding goes unused.
        return when (analysisType) {
            isAnalysisNew -> AnalysisItemFileViewHolder(isAnalysisNew, binding)
            isAnalysis -> AnalysisItemFileViewHolder(isAnalysis, binding)
            isAnalysisEmpty -> AnalysisItemFileViewHolder(isAnalysisEmpty, binding)
            isAnalysisAll -> AnalysisItemFileViewHolder(isAnalysisAll, binding)
            else -> super.createFileItemViewHolder(parent)
        }
    }

    /**
     * The media kind does not change the holder here; only the adapter-wide analysisType does.
     */
    override fun createImageItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return createViewHolder(parent, binding, analysisType)
    }

    override fun createVideoItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return createViewHolder(parent, binding, analysisType)
    }

    /**
     * The selector's fallback calls super.createFileItemViewHolder rather than this override,
     * which keeps it from re-entering createViewHolder in an endless loop.
     */
    override fun createFileItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return createViewHolder(parent, binding, analysisType)
    }

    override fun createTitleItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return createViewHolder(parent, binding, analysisType)
    }

    override fun createDirectoryItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return createViewHolder(parent, binding, analysisType)
    }

    /**
     * Unlike the overrides, this helper always builds with isAnalysis and ignores the
     * constructor's analysisType; the two helpers below fix isAnalysisNew and isAnalysisAll the
     * same way.
     */
    private fun createAnalysisFileItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalysisItemFileViewHolder(isAnalysis, binding)
    }

    private fun createAnalysisNewFileItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalysisItemFileViewHolder(isAnalysisNew, binding)
    }

    private fun createAnalysisAllFileItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        val binding: ItemAnalysisCommonBinding = ItemAnalysisCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalysisItemFileViewHolder(isAnalysisAll, binding)
    }

    /**
     * Only 6, 7, 8 and 9 select the analysis holder; any other Int, including normal, falls
     * through to the base file holder.
     */
    companion object {
        const val normal = 0
        const val isAnalysisNew = 6
        const val isAnalysis = 7
        const val isAnalysisEmpty = 8
        const val isAnalysisAll = 9
    }
}
