package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * FileConvertViewModel 的 Koin 定义
 *
 * 功能：
 * - 提供 FileConvertViewModel 的依赖注入定义
 * - 用于 Koin 框架的 ViewModel 创建和管理
 *
 * 设计理念：
 * - 使用 Koin DSL 定义 ViewModel 的创建方式
 * - 通过参数传递创建配置（Int 与 ArrayList）
 */
internal val FileConvertViewModelDefinition:
    Scope.(ParametersHolder) -> FileConvertViewModel = { params ->
    val imageWidth = params.getOrNull<Int>()
        ?: throw DefinitionParameterException(
            "No value found for type '" + Int::class.getFullName() + "'"
        )
    val imageUrls = params.getOrNull<ArrayList<String>>()
        ?: throw DefinitionParameterException(
            "No value found for type '" + ArrayList::class.getFullName() + "'"
        )
    FileConvertViewModel(imageWidth, imageUrls)
}
