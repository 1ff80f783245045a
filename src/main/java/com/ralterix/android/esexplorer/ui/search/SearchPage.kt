/*
 * Declares the single call through which a page is asked to show the search fragment.
 */
package com.ralterix.android.esexplorer.ui.search

interface SearchPage {

    fun showSearchFragment()
}
