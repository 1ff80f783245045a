package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageAdapter.AnalysisStorage
import kotlinx.coroutines.flow.Flow

/**
 * A negative trigger means permissions are missing, so the fallback is shown instead of scanning
 * storage.
 */
internal fun AnalysisStorageViewModel.flatMapLatestTransform2(_dummy: Int): Flow<AnalysisStorage> = if (_dummy<0) fallbackCategoryFlow() else storageCategoryFlow()
