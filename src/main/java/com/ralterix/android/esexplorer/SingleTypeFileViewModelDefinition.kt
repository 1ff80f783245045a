package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFileViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * SingleTypeFileViewModel的Koin定义
 * 
 * 功能：
 * - 提供SingleTypeFileViewModel的依赖注入定义
 * - 用于Koin框架的ViewModel创建和管理
 * 
 * 设计理念：
 * - 使用Koin DSL定义ViewModel的创建方式
 * - 从参数中取出 Int 类型的初始化索引
 */
internal val SingleTypeFileViewModelDefinition: Scope.(ParametersHolder) -> SingleTypeFileViewModel = { params ->
    val index = params.getOrNull<Int>()
        ?: throw DefinitionParameterException(
            "No value found for type '" + Int::class.getFullName() + "'"
        )
    SingleTypeFileViewModel(index)
}
