/*
 * Lists installed-app analysis entries through a ListAdapter whose DiffUtil callback matches rows
 * by package name, so submitting a new list rebinds only the entries that changed. Each row loads
 * the app icon with Coil and shows the app name, cache size and version name. Open and uninstall
 * taps pass that row's entry to the callbacks given at construction.
 */
package com.ralterix.android.esexplorer.ui.analysis.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.databinding.ItemApkWithOperationBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize

class AppListAdapter(
    private val onOpenClick: (PackageAnalysisViewModel.PackageAnalysisInfo) -> Unit,
    private val onUninstallClick: (PackageAnalysisViewModel.PackageAnalysisInfo) -> Unit
) : ListAdapter<PackageAnalysisViewModel.PackageAnalysisInfo, AppListAdapter.ItemAppWithOperationViewHolder>(diffCallback) {

    companion object {
        /**
         * Items match by package name. Contents match on apkSize, cacheSize, the version name and
         * the last update time, so a change in any of them rebinds the row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<PackageAnalysisViewModel.PackageAnalysisInfo>() {
            override fun areItemsTheSame(
                oldItem: PackageAnalysisViewModel.PackageAnalysisInfo,
                newItem: PackageAnalysisViewModel.PackageAnalysisInfo
            ): Boolean {
                // Identity rests only on packageName, so two entries with the same package in one
                // list are treated by DiffUtil as the same row.
                return oldItem.pkgInfo.packageName == newItem.pkgInfo.packageName
            }

            override fun areContentsTheSame(
                oldItem: PackageAnalysisViewModel.PackageAnalysisInfo,
                newItem: PackageAnalysisViewModel.PackageAnalysisInfo
            ): Boolean {
                return oldItem.appSize.apkSize == newItem.appSize.apkSize &&
                        oldItem.appSize.cacheSize == newItem.appSize.cacheSize &&
                        oldItem.pkgInfo.versionName == newItem.pkgInfo.versionName &&
                        oldItem.pkgInfo.lastUpdateTime == newItem.pkgInfo.lastUpdateTime
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAppWithOperationViewHolder {
        val binding = ItemApkWithOperationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemAppWithOperationViewHolder(binding)
    }

    /**
     * getItem reads from the list most recently submitted to the ListAdapter.
     */
    override fun onBindViewHolder(holder: ItemAppWithOperationViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onOpenClick, onUninstallClick)
    }

    class ItemAppWithOperationViewHolder internal constructor(
        private val binding: ItemApkWithOperationBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both button listeners are replaced on every bind, so a recycled holder calls back with
         * its current entry, not the one it showed before.
         */
        fun bind(data: PackageAnalysisViewModel.PackageAnalysisInfo,
                  onOpenClick: (PackageAnalysisViewModel.PackageAnalysisInfo) -> Unit,
                  onUninstallClick: (PackageAnalysisViewModel.PackageAnalysisInfo) -> Unit) {
            binding.iconFile.load(data.getAppIcon(itemView.context))
            binding.textFileName.text = data.getAppName(itemView.context)
            // Shows cacheSize with two decimal places.
            binding.textSize.text = data.appSize.cacheSize.toHumanReadableSize(precision = 2)
            // PackageInfo.versionName can be null, in which case the TextView shows no text.
            binding.textVersion.text = data.pkgInfo.versionName

            binding.btnOpen.onThrottleClick {
                onOpenClick(data)
            }

            binding.btnUninstall.onThrottleClick {
                onUninstallClick(data)
            }
        }

    }

}
