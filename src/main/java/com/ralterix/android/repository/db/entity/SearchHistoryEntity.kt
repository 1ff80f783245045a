/*
 * Search history row keyed by a caller-supplied string; Converters store its update time as epoch
 * milliseconds.
 */
package com.ralterix.android.repository.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity("SearchHistory")
data class SearchHistoryEntity (
    @PrimaryKey(false) @ColumnInfo("id") val key : String,
    @ColumnInfo(name = "update_at") val updateTime: Date
)
