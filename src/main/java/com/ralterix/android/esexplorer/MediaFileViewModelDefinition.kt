package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.explorer.categorys.media.MediaFileViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * MediaFileViewModel的Koin定义
 * 
 * 功能：
 * - 提供MediaFileViewModel的依赖注入定义
 * - 用于Koin框架的ViewModel创建和管理
 * 
 * 设计理念：
 * - 使用Koin DSL定义ViewModel的创建方式
 * - 从参数中依次取出 Int 与 String 类型的值
 */
internal val MediaFileViewModelDefinition: Scope.(ParametersHolder) -> MediaFileViewModel = { params ->
    val indexType = params.getOrNull<Int>()
        ?: throw DefinitionParameterException(
            "No value found for type '" + Int::class.getFullName() + "'"
        )
    val initialPath = params.getOrNull<String>()
        ?: throw DefinitionParameterException(
            "No value found for type '" + String::class.getFullName() + "'"
        )
    MediaFileViewModel(indexType, initialPath)
}
