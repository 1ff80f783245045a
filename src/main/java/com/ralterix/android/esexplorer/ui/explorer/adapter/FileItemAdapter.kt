/*
 * Lets the caller choose with gridImage whether image items get the base adapter's image holder or
 * the same holder as file items.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import android.view.ViewGroup
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.BaseFileItemViewHolder
import com.ralterix.android.esexplorer.ui.explorer.adapter.BaseFileItemAdapter.FileItemAdapterCallback

class FileItemAdapter(
    adapterCallback: FileItemAdapterCallback,
    private val gridImage: Boolean = true
) : BaseFileItemAdapter(adapterCallback) {


    override fun createImageItemViewHolder(parent: ViewGroup): BaseFileItemViewHolder {
        return if (gridImage) {
            super.createImageItemViewHolder(parent)
        } else {
            // With gridImage false, image items are built by the file item factory instead.
            super.createFileItemViewHolder(parent)
        }
    }
}
