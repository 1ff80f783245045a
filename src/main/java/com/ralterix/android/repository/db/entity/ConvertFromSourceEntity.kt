package com.ralterix.android.repository.db.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ralterix.android.filemanager.model.FileItem

@Entity("ConvertFromSource")
data class ConvertFromSourceEntity(
    @PrimaryKey(true) val id : Long = 0,
    val recordId : Long,
    val displayName : String,
    val relativePath : String,
    val path : String,
    val contentUri : Uri,
    val size : Long,
    val durationInMills : Long = 0L,
    val isDirectory : Boolean = false,
    val mimeType : String,
    val lastModifiedInSeconds : Long
){
    /**
     * Passes -1 as FileItem's first argument because the row stores nothing for it; the other
     * fields map one to one.
     */
    fun asFileItem() : FileItem{
        return FileItem(-1,path,relativePath,displayName,
            lastModifiedInSeconds, mimeType,contentUri,durationInMills,size,
        isDirectory)
    }
    companion object{
        /**
         * Uses id 0 so that Room assigns a new key on insert. recordId must come from the caller,
         * for example the id that insertRecord returned.
         */
        fun createFromFileItem(fileItem: FileItem,recordId: Long) : ConvertFromSourceEntity {
            return ConvertFromSourceEntity(0,
                recordId,
                fileItem.displayName,
                fileItem.relativePath,
                fileItem.path,
                fileItem.contentUri,
                fileItem.size,
                fileItem.durationInMills,
                fileItem.isDirectory,
                fileItem.mimeType,
                fileItem.lastModifiedInSeconds)
        }
    }
}
