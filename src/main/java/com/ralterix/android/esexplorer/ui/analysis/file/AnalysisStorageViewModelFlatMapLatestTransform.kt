/*
 * Wraps the granted flag in a flow that emits it once, then completes.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun flatMapLatestTransform(granted: Boolean): Flow<Boolean> = flowOf(granted)
