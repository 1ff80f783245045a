package com.ralterix.android.esexplorer

import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

internal val coroutineScopeModule = module {
    // One process-wide scope, bound to the CoroutineScope type with no qualifier.
    single<CoroutineScope> {
        createAppCoroutineScope()
    }
}
