/*
 * Stateless singleton, so one instance serves every caller that needs a no-op (Boolean) -> Unit.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

/**
 * A delete callback that ignores its Boolean result and does nothing.
 */
internal object AnalysisTypeViewModelIgnoreDeleteResult : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
