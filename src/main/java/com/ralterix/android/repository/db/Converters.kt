/*
 * Room type converters that store Date as epoch milliseconds and Uri as its string form, and read
 * them back; a null value stays null in both directions.
 */
package com.ralterix.android.repository.db

import android.net.Uri
import androidx.room.TypeConverter
import java.util.Date

class Converters{

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun uriToString(value : Uri?) : String?  = value?.toString()

    @TypeConverter
    fun stringToUri(value : String?) : Uri?  = value?.let {  Uri.parse(it)}

}
