/*
 * Provides a Koin definition lambda that returns a new LoginViewModel each time.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameter holder are forwarded to the builder, which reads neither.
 */
val vm_login = { scope: Scope, params: ParametersHolder -> LoginViewModelDefinition(scope, params) }

private fun LoginViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): LoginViewModel {
    return LoginViewModel()
}
