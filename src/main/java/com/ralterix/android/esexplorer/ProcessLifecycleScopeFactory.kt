package com.ralterix.android.esexplorer

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

internal fun createAppCoroutineScope(): CoroutineScope {
    // The qualifier is created but not applied; the scope is registered without one.
    named("app")
    // The scope follows the process lifecycle, so work launched in it is cancelled only if that
    // lifecycle is destroyed.
    return ProcessLifecycleOwner.get().lifecycleScope
}
