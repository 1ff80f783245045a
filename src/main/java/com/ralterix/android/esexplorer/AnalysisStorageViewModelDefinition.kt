package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin定义：提供AnalysisStorageViewModel实例
 *
 * 功能：
 * 为Koin依赖注入框架提供AnalysisStorageViewModel的创建逻辑
 *
 * @return AnalysisStorageViewModel 存储分析视图模型实例
 */
internal val AnalysisStorageViewModelDefinition: Scope.(ParametersHolder) -> AnalysisStorageViewModel = {
    AnalysisStorageViewModel()
}
