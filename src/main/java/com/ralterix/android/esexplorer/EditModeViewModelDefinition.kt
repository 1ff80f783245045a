/*
 * Exposes a Koin definition lambda that creates a fresh EditModeViewModel on each invocation.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Neither the scope nor the parameters affect the result; any arguments supplied are ignored.
 */
val vm_edit_mode = { scope: Scope, params: ParametersHolder -> EditModeViewModelDefinition(scope, params) }

private fun EditModeViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): EditModeViewModel {
    return EditModeViewModel()
}
