/*
 * Lists directory contents, counts a directory's direct children and classifies files by MIME
 * type. The two listFiles overloads walk the tree depth-first. Classification first gets a type
 * from the file extension through the platform MimeTypeMap, then matches it against MimeTypeFilter
 * patterns. The File and Uri checks all reduce to the String versions.
 */
package com.ralterix.android.filemanager.helper

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.MimeTypeFilter
import com.ralterix.android.filemanager.filter.AudioMatchFileFilter
import com.ralterix.android.filemanager.filter.CombineFileFilter
import com.ralterix.android.filemanager.filter.CompressedFileFilter
import com.ralterix.android.filemanager.filter.DocumentFileFilter
import com.ralterix.android.filemanager.filter.HiddenExcludeFilter
import com.ralterix.android.filemanager.filter.ImageMatchFileFilter
import com.ralterix.android.filemanager.filter.VideoMatchFileFilter
import java.io.File
import java.io.FileFilter

object FileHelper {

    /**
     * Built once, on first access, from the five category filters under CombineFileFilter's AllNot
     * rule.
     */
    private val otherFileFilter by lazy {
        CombineFileFilter(
            CombineFileFilter.MatchRule.AllNot(
                listOf(
                    AudioMatchFileFilter,
                    DocumentFileFilter,
                    ImageMatchFileFilter,
                    VideoMatchFileFilter,
                    CompressedFileFilter,
                )
            )
        )
    }

    /**
     * Each entry is added before its own contents, so a parent always comes before its children. A
     * missing directory, a plain file or an unreadable one (where listFiles returns null) gives an
     * empty list.
     */
    fun listFiles(
        dir: File,
        recursive: Boolean = false
    ): List<File> {
        val fileList: MutableList<File> = mutableListOf()
        if (!dir.exists()) {
            return fileList
        }
        val files = dir.listFiles()
        if (files.isNullOrEmpty()) {
            return fileList
        }
        files.forEach {
            fileList.add(it)
            if (it.isDirectory && recursive) {
                fileList.addAll(listFiles(it, recursive = true))
            }
        }
        return fileList
    }

    /**
     * The filter also decides recursion. A directory the filter rejects is neither returned nor
     * entered, so a filter that accepts only files yields just the top level's files.
     */
    fun listFiles(
        dir: File,
        filter: FileFilter,
        recursive: Boolean = false
    ): List<File> {
        val files = mutableListOf<File>()
        if (!dir.exists()) {
            return files
        }
        val listFiles = dir.listFiles(filter)
        if (listFiles.isNullOrEmpty()) {
            return files
        }
        listFiles.forEach {
            files.add(it)
            if (it.isDirectory && recursive) {
                files.addAll(listFiles(it, filter, true))
            }
        }
        return files
    }

    /**
     * Counts direct children only, not the whole tree. Without showHidden the listing goes through
     * HiddenExcludeFilter, and a null listing counts as 0.
     */
    fun getDirectoryFileCount(dir: File, showHidden: Boolean): Int {
        if (dir.isFile) {
            return 0
        }
        if (!dir.exists()) {
            return 0
        }
        val fileFilter = if (showHidden) null else HiddenExcludeFilter
        return dir.listFiles(fileFilter)?.size ?: 0
    }

    /**
     * Directories return an empty string. Otherwise the extension is lowercased before lookup, so
     * "a.JPG" and "a.jpg" resolve alike. Unknown extensions also give an empty string.
     */
    fun getMimeType(file: File): String {
        if (file.isDirectory) {
            return ""
        } else {
            return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(getFileExtension(file).lowercase()) ?: ""
        }
    }

    /**
     * Only the extension in the Uri's string form decides the type; the content is never read.
     */
    fun getMimeType(uri: Uri): String {
        return MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase()
            ) ?: ""
    }

    fun isMediaFile(uri: Uri): Boolean {
        val mimeType = getMimeType(uri)
        // This overload returns the first matching pattern or null, so a non-null result means
        // image or video.
        return MimeTypeFilter.matches(mimeType, arrayOf("image/*", "video/*")) != null
    }

    /**
     * Exact match against the Word, PDF, PowerPoint, plain text and Excel types, in both old and
     * OOXML forms.
     */
    fun isDocumentFile(mimeType: String): Boolean {
        return MimeTypeFilter.matches(
            mimeType, arrayOf(
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "text/plain",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            )
        ) != null
    }

    fun isVideoFile(uri: Uri): Boolean {
        return isVideoFile(getMimeType(uri))
    }

    fun isImageFile(uri: Uri): Boolean {
        return isImageFile(getMimeType(uri))
    }

    fun isVideoFile(file: File): Boolean {
        return isVideoFile(getMimeType(file))
    }

    fun isVideoFile(mimeType: String): Boolean {
        return MimeTypeFilter.matches(mimeType, "video/*")
    }

    fun isImageFile(mimeType: String): Boolean {
        return MimeTypeFilter.matches(mimeType, "image/*")
    }

    fun isImageFile(file: File): Boolean {
        return isImageFile(getMimeType(file))
    }

    fun isAudioFile(mimeType: String): Boolean {
        return MimeTypeFilter.matches(mimeType, "audio/*")
    }

    fun isApkFile(mimeType: String): Boolean {
        return MimeTypeFilter.matches(mimeType, "application/vnd.android.package-archive")
    }

    fun isZipFile(mimeType: String): Boolean {
        return MimeTypeFilter.matches(mimeType, "application/zip")
    }

    /**
     * Treats the path as a URL. The result can be empty, for instance when the name has no dot.
     */
    fun getFileExtension(file: File): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.toString())
        return extension
    }

}
