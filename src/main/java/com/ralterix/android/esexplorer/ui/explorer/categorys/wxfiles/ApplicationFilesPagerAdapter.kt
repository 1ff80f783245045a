/*
 * Supplies a ViewPager2 with one page per entry in the six-item title array, building each page
 * through ApplicationFilesFragment.createFragment with its position, and formats tab labels with a
 * count.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ApplicationFilesPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    companion object {
        /**
         * The type constants 0 to 5 equal the title indices, so a page position is the value
         * passed on as the fragment type.
         */
        const val TypeAll = 0
        const val TypeImage = 1
        const val TypeVideo = 2
        const val TypeAudio = 3
        const val TypeDocument = 4
        const val TypeOther = 5

        private val titles = arrayOf("全部", "图片", "视频", "音频", "文档", "其他")
    }

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment {
        return ApplicationFilesFragment.createFragment(position)

    }

    /**
     * For example, position 2 with number 7 gives the third title followed by (7); a position
     * outside 0..5 throws.
     */
    fun getTitle(position: Int, number: Int): String {
        return titles[position] + "(" + number + ")"
    }
}
