/*
 * Reuses the file-item adapter base but builds image and video entries with the plain file view
 * holder. As a result, those entries share the same row layout as ordinary files in the recent
 * list.
 */
package com.ralterix.android.esexplorer.ui.search.adapter

import android.view.ViewGroup
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter

class RecentItemAdapter(adapterCallback: BaseFileItemAdapter.FileItemAdapterCallback) :
    BaseFileItemAdapter(adapterCallback) {

    override fun createImageItemViewHolder(parent: ViewGroup): BaseFileItemAdapter.BaseFileItemViewHolder {
        return createFileItemViewHolder(parent)
    }

    override fun createVideoItemViewHolder(parent: ViewGroup): BaseFileItemAdapter.BaseFileItemViewHolder {
        return createFileItemViewHolder(parent)
    }
}
