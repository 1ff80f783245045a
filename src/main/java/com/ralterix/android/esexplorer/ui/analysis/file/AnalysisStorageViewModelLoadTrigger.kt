package com.ralterix.android.esexplorer.ui.analysis.file

// -1 marks that the storage categories must not be loaded yet.
internal fun loadTrigger(reloadTrigger: Int, permissionsGranted: Boolean): Int = if (permissionsGranted) reloadTrigger else -1
