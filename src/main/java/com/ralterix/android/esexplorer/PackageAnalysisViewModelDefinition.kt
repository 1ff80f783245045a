/*
 * Supplies a Koin definition lambda that constructs a new PackageAnalysisViewModel per call.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.analysis.app.PackageAnalysisViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments reach the builder untouched and unused, so the same argument-free construction happens
 * regardless of what callers pass.
 */
val vm_package_analysis = { scope: Scope, params: ParametersHolder -> PackageAnalysisViewModelDefinition(scope, params) }

private fun PackageAnalysisViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): PackageAnalysisViewModel {
    return PackageAnalysisViewModel()
}
