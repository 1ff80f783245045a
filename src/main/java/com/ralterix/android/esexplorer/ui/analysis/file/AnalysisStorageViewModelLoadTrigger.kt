package com.ralterix.android.esexplorer.ui.analysis.file

// -1 marks that the storage categories must not be loaded yet.
internal fun loadTrigger(_dummy: Int, permissionsGranted: Boolean): Int = if (permissionsGranted) _dummy else -1
