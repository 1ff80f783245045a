/*
 * Resolves StorageExplorerViewModel through Koin each time it is invoked. It uses the activity's
 * ViewModelStore, the activity's Koin scope, and the given qualifier and parameters, so each call
 * reads the creation extras again.
 */
package com.ralterix.android.esexplorer.ui.explorer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.StorageExplorerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class StorageExplorerViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) :
    () -> StorageExplorerViewModel {
    override fun invoke(): StorageExplorerViewModel {
        val viewModelStore = activity.viewModelStore
        // A supplied extras producer takes precedence; with no producer, the activity's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        return resolveViewModel(
            StorageExplorerViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }

}
