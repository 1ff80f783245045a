/*
 * Supplies the four main tab pages to a ViewPager2, with itemData giving each tab's title and icon
 * in the same order as createFragment's positions.
 */
package com.ralterix.android.esexplorer.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralterix.android.esexplorer.R

class MainPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    companion object {
        /**
         * getItemCount reads this array, so adding a tab here also needs a new branch in
         * createFragment.
         */
        val itemData = arrayOf<Pair<CharSequence, Int>>(
            "文件分类" to R.drawable.state_icon_category,
            "文件分析" to R.drawable.state_icon_analysis,
            "文件工具" to R.drawable.state_icon_tool,
            "个人中心" to R.drawable.state_icon_profile
        )
    }

    override fun getItemCount(): Int = itemData.size

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FileCategoryFragment()
        1 -> FileAnalysisFragment()
        2 -> FileToolsFragment()
        3 -> UserProfileFragment()
        else -> throw IllegalAccessException("should not be reached.")
    }
}
