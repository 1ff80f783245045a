package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.search.viewmodel.FileCategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * FileCategoryViewModel的Koin定义
 *
 * 功能说明：
 * 此定义用于在Koin依赖注入框架中注册FileCategoryViewModel
 *
 * @return 返回FileCategoryViewModel的新实例
 */
internal val FileCategoryViewModelDefinition: Scope.(ParametersHolder) -> FileCategoryViewModel = {
    FileCategoryViewModel()
}
