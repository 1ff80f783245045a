/*
 * Supplies a Koin definition lambda that builds a new DeviceAccelerateViewModel on every call.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.tools.accelerate.DeviceAccelerateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters are passed through but never read, so callers need supply no arguments.
 */
val vm_device_accelerate = { scope: Scope, params: ParametersHolder -> DeviceAccelerateViewModelDefinition(scope, params) }

private fun DeviceAccelerateViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): DeviceAccelerateViewModel {
    return DeviceAccelerateViewModel()
}
