/*
 * Defers a subclass's first load to onResume; loaded lives only in this instance, so a recreated
 * fragment loads again.
 */
package com.ralterix.android.esexplorer.ui

import androidx.fragment.app.Fragment

/**
 * lazyLoad runs once, the first time the page is resumed (shown), after its view exists.
 */
abstract class BaseLazyFragment : Fragment() {
    private var loaded = false

    open fun lazyLoad() {}

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
