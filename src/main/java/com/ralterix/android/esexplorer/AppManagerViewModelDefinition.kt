package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.explorer.categorys.app.AppManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AppManagerViewModel的Koin依赖注入定义
 *
 * 功能说明：
 * - 为AppManagerViewModel提供Koin依赖注入支持
 * - 定义AppManagerViewModel实例的创建逻辑
 */
internal val AppManagerViewModelDefinition: Scope.(ParametersHolder) -> AppManagerViewModel = {
    AppManagerViewModel()
}
