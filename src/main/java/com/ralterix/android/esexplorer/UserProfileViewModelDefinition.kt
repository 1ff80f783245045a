package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.main.UserProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * UserProfileViewModel Koin 定义
 *
 * 功能说明：
 * 定义 UserProfileViewModel 的依赖注入配置，用于 Koin 依赖注入框架管理 ViewModel 的创建
 */
internal val UserProfileViewModelDefinition: Scope.(ParametersHolder) -> UserProfileViewModel = {
    UserProfileViewModel()
}
