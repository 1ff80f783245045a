/*
 * Stateless singleton for any (Uri) -> Unit slot whose result goes unused.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import android.net.Uri

/**
 * A scan callback that ignores the Uri it is given and does nothing.
 */
internal object AnalysisTypeViewModelIgnoreScanResult : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
    }
}
