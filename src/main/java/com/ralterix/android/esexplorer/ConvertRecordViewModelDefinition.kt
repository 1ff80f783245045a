package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.record.ConvertRecordViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * ConvertRecordViewModel的Koin定义
 *
 * 功能说明：
 * - 为ConvertRecordViewModel提供Koin依赖注入支持
 * - 定义ConvertRecordViewModel实例的创建逻辑
 * - 通过参数传递 Int 值
 */
internal val ConvertRecordViewModelDefinition:
  Scope.(ParametersHolder) -> ConvertRecordViewModel = { params ->
    val id = params.getOrNull<Int>()
        ?: throw DefinitionParameterException(
            "No value found for type '" + Int::class.getFullName() + "'"
        )
    ConvertRecordViewModel(id)
}
