package com.ralterix.android.repository.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Not listed in CacheDatabase entities, so no Book table exists.
 */
@Entity("Book")
data class RecordEntity(
    @PrimaryKey(true) val id : Int
)
