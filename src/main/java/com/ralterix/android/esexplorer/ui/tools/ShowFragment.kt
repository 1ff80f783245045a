/*
 * Puts a fragment into R.id.fragment_container under a tag, at most once per tag.
 */
package com.ralterix.android.esexplorer.ui.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import com.ralterix.android.esexplorer.R

/**
 * 在 fragment_container 中显示 tag 对应的页面；同一状态重新收集时（回到前台）保留已有的页面
 */
fun FragmentActivity.showFragment(tag: String, create: () -> Fragment) {
    // When the tag is already present, create is never called.
    if (supportFragmentManager.findFragmentByTag(tag) != null) return
    // commitNow finishes before returning, so the next lookup for this tag sees it.
    supportFragmentManager.commitNow {
        replace(R.id.fragment_container, create(), tag)
    }
}
