package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisTypeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AnalysisTypeViewModel 的 Koin 依赖注入定义
 *
 * 功能说明：
 * - 定义如何创建 AnalysisTypeViewModel 实例
 * - 作为可调用函数，通过 Koin 框架进行依赖注入
 *
 * @return AnalysisTypeViewModel 类型分析视图模型实例
 */
internal val AnalysisTypeViewModelDefinition: Scope.(ParametersHolder) -> AnalysisTypeViewModel = {
    AnalysisTypeViewModel()
}
