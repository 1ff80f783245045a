package com.ralterix.android.repository.db.model

import androidx.room.Embedded
import androidx.room.Relation
import com.ralterix.android.repository.db.entity.ConvertDestSourceEntity
import com.ralterix.android.repository.db.entity.ConvertFromSourceEntity
import com.ralterix.android.repository.db.entity.ConvertRecordEntity

/**
 * 一条转换记录及其源文件、输出文件
 */
data class ConvertRecord(
    @Embedded
    val record: ConvertRecordEntity,
    @Relation(parentColumn = "recordId", entityColumn = "recordId")
    val fromSourceList: List<ConvertFromSourceEntity>,
    @Relation(parentColumn = "recordId", entityColumn = "recordId")
    val destSourceList: List<ConvertDestSourceEntity>
)
