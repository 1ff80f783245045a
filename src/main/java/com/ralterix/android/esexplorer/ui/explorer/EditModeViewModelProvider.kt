/*
 * Resolves EditModeViewModel through Koin against the hosting activity's ViewModelStore, so every
 * resolution from the same activity shares one instance while that store lives. The class is
 * itself a no-argument function returning a ViewModel, so it can be handed to anything that
 * expects such a producer.
 */
package com.ralterix.android.esexplorer.ui.explorer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

/**
 * 通过 Koin 从 Activity 的 ViewModelStore 中解析 EditModeViewModel。
 */
@OptIn(KoinInternalApi::class)
class EditModeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // A supplied extras producer wins; without one, the activity's default creation extras are
        // used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Definitions are looked up in the activity's Koin scope, so activity-scoped bindings are
        // visible.
        val scope = activity.getKoinScope()

        // The parameters lambda is passed on unevaluated, so it only matters when Koin actually
        // creates the ViewModel.
        return resolveViewModel(
            EditModeViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
