/*
 * Destination file of a conversion, tied to its record by recordId; an id of 0 lets Room generate
 * the key.
 */
package com.ralterix.android.repository.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("ConvertDestSource")
data class ConvertDestSourceEntity (
    @PrimaryKey(true)
    val id : Long = 0,
    val recordId: Long,
    val path : String,
    val mimeType : String = ""
)
