/*
 * Provides a Koin definition lambda that builds a new TabSwitchInsertAdViewModel on every
 * invocation.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.main.TabSwitchInsertAdViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameter holder are forwarded but unused, so callers pass no arguments.
 */
val vm_tab_insert_ad = { scope: Scope, params: ParametersHolder -> TabSwitchInsertAdViewModelDefinition(scope, params) }

private fun TabSwitchInsertAdViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): TabSwitchInsertAdViewModel {
    return TabSwitchInsertAdViewModel()
}
