/*
 * Shows a list of ApkInfo entries in a RecyclerView, one row per package, with its date, icon,
 * name and size. The ListAdapter diffs each submitted list by package name and by item equality. A
 * full bind fills every view and wires both the uninstall button and the whole row to the same
 * callback. A PayloadEditMode payload only re-wires the row click.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.app

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.esexplorer.databinding.ItemAppManagerBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.pkgmanager.ApkInfo
import com.ralterix.android.utils.formatDateTime

/**
 * The context is used only to get the PackageManager passed into each bind; clicks go out through
 * adapterCallback.
 */
class AppManagerAdapter(
    private val context: Context,
    private val adapterCallback: ApkItemAdapterCallback
) :
    ListAdapter<ApkInfo, AppManagerAdapter.AppManagerItemViewHolder>(diffCallback) {

    /**
     * Gets the ApkInfo of a tapped row or uninstall button; both taps call this one method, so the
     * receiver cannot tell them apart from the call alone.
     */
    interface ApkItemAdapterCallback {
        fun onItemClicked(data: ApkInfo)
    }


    class AppManagerItemViewHolder(private val binding: ItemAppManagerBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(
            packageManager: PackageManager,
            data: ApkInfo,
            adapterCallback: ApkItemAdapterCallback
        ) {

            binding.textDate.text = formatDateTime(data.apkDate)

            // getAppInfo throws NameNotFoundException if the package is not installed, which gives
            // a null drawable. Coil uses the fallback for a null drawable and the error drawable
            // when loading fails.
            binding.cover.load(try { getAppInfo(packageManager, data.packageName).loadIcon(packageManager) } catch (e: PackageManager.NameNotFoundException) { null }) {
                fallback(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.ralterix.android.esexplorer.R.drawable.ic_app_manager
                    )
                )
                error(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.ralterix.android.esexplorer.R.drawable.ic_app_manager
                    )
                )
            }

            binding.title.text = data.apkName
            binding.textSize.text = data.apkSize.toHumanReadableSize()

            // This button and the row click set in updateEditMode both report the same item
            // through onItemClicked.
            binding.btnUninstall.onThrottleClick {
                adapterCallback.onItemClicked(data)
            }

            updateEditMode(data, adapterCallback)

        }

        /**
         * Replaces the row's click handler so that it captures the given item; the full bind calls
         * it, and the PayloadEditMode path calls it alone, which leaves the text and icon
         * untouched.
         */
        fun updateEditMode(
            data: ApkInfo,
            adapterCallback: ApkItemAdapterCallback
        ) {
            binding.root.onThrottleClick {
                adapterCallback.onItemClicked(data)
            }
        }

        private fun getAppInfo(
            packageManager: PackageManager,
            packageName: String
        ): ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)


    }

    override fun onBindViewHolder(holder: AppManagerItemViewHolder, position: Int) {
        // 绑定完整视图
        getItem(position)?.let { item ->
            holder.bind(context.packageManager, item, adapterCallback)
        }
    }

    override fun onBindViewHolder(
        holder: AppManagerItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads this is a full rebind; the base class sends that to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            payloads.forEach {
                // Payloads are matched by equality, so an Int payload of 101 selects the light
                // path; any other payload falls back to a full bind of the row.
                when (it) {
                    // A caller that passes PayloadEditMode as the change payload, for example
                    // notifyItemChanged(3, PayloadEditMode), refreshes row 3's click listener
                    // without reloading its icon.
                    PayloadEditMode -> {
                        // 仅更新状态
                        item?.let {
                            holder.updateEditMode(it, adapterCallback)
                        }

                    }



                    else -> super.onBindViewHolder(holder, position, payloads)
                }

            }
        }
    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppManagerItemViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself; there is a single
        // view type, so viewType is ignored.
        val binding =
            ItemAppManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppManagerItemViewHolder(binding)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ApkInfo>() {
            // Rows keep their identity by package name, so an entry whose size or date changes is
            // treated as an in-place change, not as a remove and insert.
            override fun areItemsTheSame(oldItem: ApkInfo, newItem: ApkInfo): Boolean =
                oldItem.packageName == newItem.packageName

            // Contents are compared with ApkInfo's equals; any difference leads to a rebind with
            // no payload, which is a full bind.
            override fun areContentsTheSame(
                oldItem: ApkInfo,
                newItem: ApkInfo
            ): Boolean = oldItem == newItem
        }

        const val PayloadEditMode = 101;

    }
}
