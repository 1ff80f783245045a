package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.explorer.categorys.doc.DocumentFilesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DocumentFilesViewModel 的 Koin 定义
 *
 * 功能：
 * - 提供 DocumentFilesViewModel 的依赖注入定义
 * - 用于 Koin 框架的 ViewModel 创建和管理
 *
 * 设计理念：
 * - 使用 Koin DSL 定义 ViewModel 的创建方式
 * - 无需额外参数，直接创建实例
 */
internal val DocumentFilesViewModelDefinition: Scope.(ParametersHolder) -> DocumentFilesViewModel = {
    DocumentFilesViewModel()
}
