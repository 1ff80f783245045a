/*
 * Declares the file-query contract for the app: paged sources for images, PDFs and search, suspend
 * loaders that return FileItem lists ordered by a SortOrder, and counts and sizes per file
 * category. The nested enums map document kinds to MIME types and sort keys to MediaStore columns,
 * and SortOrder renders itself as a sort clause. The companion builds selection strings on the
 * MediaStore MIME_TYPE column with the paging helpers, then combines several of them into
 * allFileSelection.
 */
package com.ralterix.android.filemanager.repository

import android.provider.MediaStore
import androidx.paging.Pager
import com.ralterix.android.filemanager.helper.MimeType
import com.ralterix.android.filemanager.model.DiskStat
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.model.FileSize
import com.ralterix.android.filemanager.model.MediaDirectory
import com.ralterix.android.filemanager.paging.In
import com.ralterix.android.filemanager.paging.eq
import com.ralterix.android.filemanager.paging.group
import com.ralterix.android.filemanager.paging.or
import com.ralterix.android.filemanager.paging.startWith
import java.io.File

interface FileRepository {
    fun loadImagePager(pageSize: Int): Pager<Int, FileItem>

    fun loadPdfPager(pageSize: Int): Pager<Int, FileItem>

    fun searchFilePager(key: String, pageSize: Int, vararg dirs: String): Pager<Int, FileItem>

    suspend fun listFiles(baseDir: File, showHidden: Boolean, onlyDir: Boolean): List<FileItem>

    suspend fun loadAllFiles(
        sortOrder: SortOrder,
        dirs: Array<String> = emptyArray()
    ): List<FileItem>

    suspend fun loadZipFiles(sortOrder: SortOrder): List<FileItem>

    suspend fun loadApkFiles(sortOrder: SortOrder): List<FileItem>

    suspend fun loadRecentFiles(daysAgo: Int): List<FileItem>

    suspend fun loadEmptyFiles(
        sortOrder: SortOrder,
        dirs: Array<String> = emptyArray()
    ): List<FileItem>

    suspend fun loadVideoDirectory(): List<MediaDirectory>

    suspend fun loadImageDirectory(): List<MediaDirectory>

    fun getDiskUsage(): DiskStat

    suspend fun loadDownloadFiles(sortOrder: SortOrder): List<FileItem>

    suspend fun getFileCount(selection: String): Int

    suspend fun getFileCountInDirectory(dir: String): Int

    suspend fun getWechatFileCount(): Int

    suspend fun getQQFileCount(): Int

    suspend fun getDownloadFileCount(): Int

    suspend fun getApkFileCount(): Int

    suspend fun getApkFileSize(): FileSize

    suspend fun getImageSize(dir: String = ""): FileSize

    suspend fun getAudioSize(dir: String = ""): FileSize

    suspend fun getVideoSize(dir: String = ""): FileSize

    suspend fun getDocumentFileSize(dir: String = ""): FileSize

    suspend fun getWechatFileSize(): FileSize

    suspend fun getQQFileSize(): FileSize

    suspend fun getImageCount(dir: String = ""): Int

    suspend fun getAudioCount(dir: String = ""): Int

    suspend fun getVideoCount(dir: String = ""): Int

    suspend fun getDocumentFileCount(dir: String = ""): Int

    suspend fun getCompressedFileCount(dir: String = ""): Int

    suspend fun getOtherFileCount(): Int

    suspend fun loadImageFiles(
        sortOrder: SortOrder,
        dirs: Array<String>
    ): List<FileItem>

    suspend fun loadAudioFiles(
        sortOrder: SortOrder,
        dirs: Array<String>
    ): List<FileItem>

    suspend fun loadVideoFiles(sortOrder: SortOrder, dirs: Array<String>): List<FileItem>

    suspend fun loadOtherFiles(sortOrder: SortOrder, dirs: Array<String>): List<FileItem>

    suspend fun loadVideoFilesByBucketName(sortOrder: SortOrder, bucketName: String): List<FileItem>

    suspend fun loadImageFilesByBucketName(sortOrder: SortOrder, bucketName: String): List<FileItem>

    suspend fun loadDocumentFiles(sortOrder: SortOrder, dirs: Array<String>): List<FileItem>

    suspend fun loadDocumentFiles(
        documentType: DocumentType,
        sortOrder: SortOrder,
        dirs: Array<String> = emptyArray()
    ): List<FileItem>

    suspend fun loadOtherFiles(sortOrder: SortOrder): List<FileItem>

    suspend fun loadAudioFiles(sortOrder: SortOrder): List<FileItem>

    /**
     * Each entry holds zero or more exact MIME strings. All and Other hold none, so they serve as
     * catch-all categories rather than match targets.
     */
    enum class DocumentType(vararg val mimeType: String) {
        All(),
        Pdf("application/pdf"),
        Word(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        ),
        Ppt(
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        ),
        Excel(
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        ),
        Other();

        companion object {
            /**
             * Searches the entries in declaration order for one whose list contains the exact
             * string, using case-sensitive equality. All and Other have empty lists, so neither is
             * ever found this way, and anything unmatched falls back to Other. For example,
             * "application/msword" gives Word, while "text/plain" gives Other.
             */
            fun fromMimeType(mimeType: String): DocumentType {
                return DocumentType.entries.find { type ->
                    type.mimeType.contains(mimeType)
                } ?: Other
            }
        }
    }

    enum class OrderType {
        ASC, DESC
    }

    /**
     * The column names feed straight into SortOrder.toString, so each entry must carry a real
     * MediaStore column name.
     */
    enum class OrderBy(val columnName: String) {
        DisplayName(MediaStore.MediaColumns.DISPLAY_NAME),
        LastModified(MediaStore.MediaColumns.DATE_MODIFIED),
        Size(MediaStore.MediaColumns.SIZE)
    }

    data class SortOrder(val orderBy: OrderBy, val orderType: OrderType) {
        companion object {
            /**
             * Orders by modification time, newest first.
             */
            val default = SortOrder(OrderBy.LastModified, OrderType.DESC)
        }

        /**
         * Joins the column name and the enum constant's name with one space. The default renders
         * as "date_modified DESC", and SortOrder(Size, ASC) renders as "_size ASC". This works
         * only because the OrderType constants are named exactly like the SQL keywords.
         */
        override fun toString(): String {
            return buildString {
                append(orderBy.columnName)
                append(" ")
                append(orderType.name)
            }
        }

    }

    companion object {
        val imageSelection = MediaStore.MediaColumns.MIME_TYPE startWith "image"
        val audioSelection = MediaStore.MediaColumns.MIME_TYPE startWith "audio"
        val videoSelection = MediaStore.MediaColumns.MIME_TYPE startWith "video"
        /**
         * Passes all three media prefixes to one startWith call, so a single clause covers images,
         * audio and video.
         */
        val MediaSelection = MediaStore.MediaColumns.MIME_TYPE startWith arrayOf(
            "image",
            "audio",
            "video"
        )
        /**
         * Written as raw text against the same column as MediaColumns.SIZE, not through the
         * helpers. It selects rows whose size is zero.
         */
        const val emptyFileSelection = "_size = 0"
        /**
         * Matches only these four exact MIME strings, so other archive types fall outside it.
         */
        val compressedFileSelection = MediaStore.MediaColumns.MIME_TYPE In arrayOf(
            "application/zip",
            "application/x-7z-compressed",
            "application/vnd.rar",
            "application/gzip"
        )

        val apkFileSelection = MediaStore.MediaColumns.MIME_TYPE eq "application/vnd.android.package-archive"
        val otherDocumentSelection = MediaStore.MediaColumns.MIME_TYPE In MimeType.otherTypeMimeTypes
        val documentFileSelection = MediaStore.MediaColumns.MIME_TYPE In MimeType.allDocumentMimeTypes
        /**
         * Holds the same MIME list as otherDocumentSelection, so both select the same rows.
         */
        val otherFileSelection = MediaStore.MediaColumns.MIME_TYPE In MimeType.otherTypeMimeTypes

        /**
         * Evaluated once, when the companion is first used. The five selections are appended in
         * this order, with or() between each pair, inside the group block. A row therefore
         * qualifies if it falls in any one category. otherDocumentSelection is not appended, but
         * its MIME list still enters through otherFileSelection. emptyFileSelection is left out,
         * so a zero-size file is included only through its MIME type.
         */
        val allFileSelection = buildString {
            group {
                append(MediaSelection)
                or()
                append(compressedFileSelection)
                or()
                append(documentFileSelection)
                or()
                append(apkFileSelection)
                or()
                append(otherFileSelection)
            }
        }
    }

}
