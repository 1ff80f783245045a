/*
 * Backs a ViewPager2 with one page per DocumentType entry, in enum order, so that adapter position
 * and enum ordinal stay the same index. Each page is built through
 * DocumentFilesFragment.createFragment, and getTitle gives the tab label for that same position.
 */
package com.ralterix.android.esexplorer.ui.explorer.categorys.doc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralterix.android.filemanager.repository.FileRepository

class DocumentFilesPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return FileRepository.DocumentType.entries.size
    }

    override fun createFragment(position: Int): Fragment {
        return DocumentFilesFragment.createFragment(FileRepository.DocumentType.entries[position])
    }

    /**
     * Builds the tab label from the type at this position plus the given count in parentheses; for
     * example, the Pdf position with number 3 gives "PDF(3)". Position must be a valid entries
     * index or the lookup throws.
     */
    fun getTitle(position: Int, number: Int): String {
        return buildString {
            append(
                when (FileRepository.DocumentType.entries[position]) {
                    FileRepository.DocumentType.All -> "全部"
                    FileRepository.DocumentType.Pdf -> "PDF"
                    FileRepository.DocumentType.Word -> "Word"
                    FileRepository.DocumentType.Ppt -> "PPT"
                    FileRepository.DocumentType.Excel -> "Excel"
                    FileRepository.DocumentType.Other -> "其他"
                }
            )
            append('(')
            append(number)
            append(')')
        }
    }
}
