/*
 * Supplies a Koin definition lambda that creates a new SearchViewModel on each call.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.search.viewmodel.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and parameters are passed through unused, so no arguments are needed.
 */
val vm_search = { scope: Scope, params: ParametersHolder -> SearchViewModelDefinition(scope, params) }

private fun SearchViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): SearchViewModel {
    return SearchViewModel()
}
