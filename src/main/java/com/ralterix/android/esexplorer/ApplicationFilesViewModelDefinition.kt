package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles.ApplicationFilesViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * ApplicationFilesViewModel的Koin定义
 *
 * 功能说明：
 * - 为ApplicationFilesViewModel提供Koin依赖注入支持
 * - 定义ApplicationFilesViewModel实例的创建逻辑
 * - 通过参数传递字符串数组
 */
internal val ApplicationFilesViewModelDefinition: Scope.(ParametersHolder) -> ApplicationFilesViewModel = { params ->
    val paths = params.getOrNull<Array<String>>()
        ?: throw DefinitionParameterException(
            "No value found for type '" + Array<String>::class.getFullName() + "'"
        )
    ApplicationFilesViewModel(paths)
}
