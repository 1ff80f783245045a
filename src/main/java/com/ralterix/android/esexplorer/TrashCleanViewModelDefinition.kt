/*
 * Exposes a Koin definition lambda that returns a fresh TrashCleanViewModel each time.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.tools.clean.TrashCleanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both the scope and the parameters are ignored by the builder, so construction takes no input.
 */
val vm_trashclean_scan = { scope: Scope, params: ParametersHolder -> TrashCleanViewModelDefinition(scope, params) }

private fun TrashCleanViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): TrashCleanViewModel {
    return TrashCleanViewModel()
}
