/*
 * Builds a StorageExplorerViewModel through a Koin definition lambda, reading its single
 * constructor argument from the parameters the caller supplies.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.explorer.viewmodel.StorageExplorerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Callers must include an Int parameter when resolving this definition; the scope argument is
 * never read.
 */
val vm_storage_explorer = { scope: Scope, params: ParametersHolder ->
    StorageExplorerViewModelDefinition(scope, params)
}

private fun StorageExplorerViewModelDefinition(
    viewModel: Scope,
    params: ParametersHolder
): StorageExplorerViewModel {
    // Throws DefinitionParameterException when no Int parameter was supplied
    return StorageExplorerViewModel(
        params.get<Int>()
    )
}
