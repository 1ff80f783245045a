/*
 * One conversion run: its generated recordId, the kind of conversion and when it happened.
 */
package com.ralterix.android.repository.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("ConvertRecord")
data class ConvertRecordEntity(
    @PrimaryKey(true)
    @ColumnInfo("recordId")
    val id : Long = 0,
    @ColumnInfo("type")
    val convertType : Int = ConvertTypePdf2Image,
    val convertTime : Long = System.currentTimeMillis()
) {
    companion object{
        /**
         * Values stored in the type column.
         */
        const val ConvertTypePdf2Image = 0;
        const val ConvertTypeImage2Pdf = 1;
        const val ConvertTypeZip = 2;
        const val ConvertTypeUnzip = 3;
    }
}
