/*
 * Answers queries about files on shared storage: counts, total sizes, sorted lists, paged search
 * results, media folders and disk usage. Most methods build a selection string over MediaStore
 * columns such as RELATIVE_PATH, MIME_TYPE, SIZE and DISPLAY_NAME. They join a preset category
 * clause from FileRepository with a folder or name clause and pass the result to a query helper
 * together with the Context. Counts go through queryItemCount, sizes through queryItemSize and
 * most lists through the private listFiles, while the pagers wrap a matching page query and count
 * query in a MediaPagingSource. Browsing a real folder is the one path that reads the file system
 * directly, merging its subdirectories with the MediaStore files recorded for that folder.
 */
package com.ralterix.android.filemanager.repository

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import android.provider.MediaStore.MediaColumns.SIZE
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.ralterix.android.filemanager.filter.CombineFileFilter
import com.ralterix.android.filemanager.filter.DirectoryFilter
import com.ralterix.android.filemanager.filter.HiddenExcludeFilter
import com.ralterix.android.filemanager.helper.FileHelper
import com.ralterix.android.filemanager.model.DiskStat
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.model.FileSize
import com.ralterix.android.filemanager.model.MediaDirectory
import com.ralterix.android.filemanager.paging.MediaPagingSource
import com.ralterix.android.filemanager.paging.and
import com.ralterix.android.filemanager.paging.contain
import com.ralterix.android.filemanager.paging.eq
import com.ralterix.android.filemanager.paging.gte
import com.ralterix.android.filemanager.paging.group
import com.ralterix.android.filemanager.paging.In
import com.ralterix.android.filemanager.paging.queryCount
import com.ralterix.android.filemanager.paging.queryDirectory
import com.ralterix.android.filemanager.paging.queryFileItem
import com.ralterix.android.filemanager.paging.queryFileItemPage
import com.ralterix.android.filemanager.paging.querySize
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class FileRepositoryImpl(private val context: Context) : FileRepository {

    /**
     * None of the count, size or list wrappers switch dispatcher, so their queries run in the
     * caller's coroutine context; only the folder listing further down moves work to
     * Dispatchers.IO. No type clause is passed here, so only the folder limits the count.
     */
    override suspend fun getFileCountInDirectory(dir: String): Int {
        return queryItemCount(null, dir)
    }

    override suspend fun getVideoCount(dir: String): Int {
        return queryItemCount(FileRepository.videoSelection, dir)
    }

    override suspend fun getAudioCount(dir: String): Int {
        return queryItemCount(FileRepository.audioSelection, dir)
    }

    /**
     * Builds the count selection from a RELATIVE_PATH clause for the non-empty folder names and
     * the caller's type clause. Empty names are dropped first, so getImageCount("") counts images
     * in every folder, while getDownloadFileCount puts the Download folder clause in front of
     * allFileSelection. When the folder clause is not empty, the type clause is joined after it
     * with and; otherwise the type clause is used alone.
     */
    private fun queryItemCount(selection: String?, vararg dirs: String): Int {
        // 读取某个目录
        val validDirs = mutableListOf<String>()
        dirs.forEach {
            if (it.isNotEmpty()) validDirs.add(it)
        }
        // contain receives only the non-empty names, and the isNotEmpty check below relies on it
        // giving an empty clause when there are none.
        val s = contain(RELATIVE_PATH, validDirs)
        return queryCount(context) {
            if (s.isNotEmpty()) {
                append(s)
                and(selection)
            } else
                append(selection)
        }
    }

    /**
     * Filters folders and joins clauses in the same way as queryItemCount, but the selection goes
     * to querySize, which yields a FileSize for the matched rows.
     */
    private fun queryItemSize(selection: String?, vararg dirs: String): FileSize {
        // 读取某个目录
        val validDirs = mutableListOf<String>()
        dirs.forEach {
            if (it.isNotEmpty()) validDirs.add(it)
        }
        val s = contain(RELATIVE_PATH, validDirs)
        return querySize(context) {
            if (s.isNotEmpty()) {
                append(s)
                and(selection)
            } else
                append(selection)
        }
    }

    override suspend fun getImageCount(dir: String): Int {
        return queryItemCount(FileRepository.imageSelection, dir)
    }

    override suspend fun getCompressedFileCount(dir: String): Int {
        return queryItemCount(FileRepository.compressedFileSelection, dir)
    }

    override suspend fun getDocumentFileCount(dir: String): Int {
        return queryItemCount(FileRepository.documentFileSelection, dir)
    }

    /**
     * Uses allFileSelection under a fixed folder name. The matching size method uses the identical
     * pair, so the count and the size cover the same rows.
     */
    override suspend fun getWechatFileCount(): Int {
        return queryItemCount(FileRepository.allFileSelection, "Weixin")
    }

    override suspend fun getQQFileCount(): Int {
        return queryItemCount(FileRepository.allFileSelection, "Tencent")
    }

    /**
     * DIRECTORY_DOWNLOADS is the standard Download folder name, used here as a RELATIVE_PATH
     * fragment.
     */
    override suspend fun getDownloadFileCount(): Int {
        return queryItemCount(FileRepository.allFileSelection, Environment.DIRECTORY_DOWNLOADS)
    }

    /**
     * No folder argument is passed, so the count covers every folder.
     */
    override suspend fun getApkFileCount(): Int {
        return queryItemCount(FileRepository.apkFileSelection)
    }

    override suspend fun getOtherFileCount(): Int {
        return queryItemCount(FileRepository.otherFileSelection)
    }

    /**
     * The caller supplies the whole selection, and no folder clause is added.
     */
    override suspend fun getFileCount(selection: String): Int {
        return queryItemCount(selection)
    }

    /**
     * The dir argument limits the size to that folder; an empty dir covers every folder.
     */
    override suspend fun getVideoSize(dir: String): FileSize {
        // Only the given folder is included, or every folder when dir is empty.
        return queryItemSize(FileRepository.videoSelection, dir)
    }

    override suspend fun getAudioSize(dir: String): FileSize {
        return queryItemSize(FileRepository.audioSelection, dir)
    }

    override suspend fun getImageSize(dir: String): FileSize {
        return queryItemSize(FileRepository.imageSelection, dir)
    }

    override suspend fun getDocumentFileSize(dir: String): FileSize {
        return queryItemSize(FileRepository.documentFileSelection, dir)
    }

    override suspend fun getWechatFileSize(): FileSize {
        return queryItemSize(FileRepository.allFileSelection, "Weixin")
    }

    override suspend fun getQQFileSize(): FileSize {
        return queryItemSize(FileRepository.allFileSelection, "Tencent")
    }

    override suspend fun getApkFileSize(): FileSize {
        return queryItemSize(FileRepository.apkFileSelection)
    }

    /**
     * A null sortBy passes a null sort array, which leaves the order to queryFileItem. A null or
     * empty selection appends nothing to the query.
     */
    private fun listFiles(selection: String?, sortBy: FileRepository.SortOrder?): List<FileItem> {
        val sort = sortBy?.let {
            arrayOf(it)
        }
        return queryFileItem(context, sortOrder = sort) {
            if (!selection.isNullOrEmpty()) append(selection)
        }
    }

    /**
     * Reads the primary external storage volume through StatFs. free is the byte count available
     * to apps, which can be lower than the volume's raw free space.
     */
    override fun getDiskUsage(): DiskStat {
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        val total = stat.totalBytes
        val free = stat.availableBytes
        return DiskStat(total, free)
    }

    override suspend fun loadApkFiles(sortOrder: FileRepository.SortOrder): List<FileItem> =
        listFiles(FileRepository.apkFileSelection, sortOrder)

    override suspend fun loadZipFiles(sortOrder: FileRepository.SortOrder): List<FileItem> =
        listFiles(FileRepository.compressedFileSelection, sortOrder)

    /**
     * The Download folder clause comes first and allFileSelection is joined after it with and, so
     * only files of that general category inside Download are listed.
     */
    override suspend fun loadDownloadFiles(sortOrder: FileRepository.SortOrder): List<FileItem> =
        listFiles(
            buildString {
                append(contain(RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS))
                and()
                append(FileRepository.allFileSelection)
            },
            sortOrder
        )

    override suspend fun loadAudioFiles(sortOrder: FileRepository.SortOrder): List<FileItem> =
        listFiles(FileRepository.audioSelection, sortOrder)

    override suspend fun loadOtherFiles(sortOrder: FileRepository.SortOrder): List<FileItem> =
        listFiles(FileRepository.otherFileSelection, sortOrder)

    /**
     * Every folder-limited loader below has the same shape: the category clause, then and with one
     * RELATIVE_PATH clause built from all entries in dirs.
     */
    override suspend fun loadAllFiles(
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> =
        listFiles(
            buildString {
                append(FileRepository.allFileSelection)
                and(contain(RELATIVE_PATH, *dirs))
            },
            sortOrder
        )

    override suspend fun loadEmptyFiles(
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> =
        listFiles(
            buildString {
                // Empty files are rows whose SIZE column equals zero. No category clause is
                // applied, so a file of any type can match.
                append("$SIZE = 0")
                and(contain(RELATIVE_PATH, *dirs))
            },
            sortOrder
        )

    override suspend fun loadImageFiles(
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> {
        return listFiles(
            buildString {
                append(FileRepository.imageSelection)
                and(contain(RELATIVE_PATH, *dirs))
            },
            sortOrder
        )
    }

    /**
     * The match is on BUCKET_DISPLAY_NAME alone, so images from every folder with that name are
     * returned together. Unlike most loaders, this calls queryFileItem directly and always passes
     * a sort order.
     */
    override suspend fun loadImageFilesByBucketName(
        sortOrder: FileRepository.SortOrder,
        bucketName: String
    ): List<FileItem> {
        return queryFileItem(context, sortOrder = arrayOf(sortOrder)) {
            append(FileRepository.imageSelection)
            and(eq(BUCKET_DISPLAY_NAME, bucketName))
        }
    }

    /**
     * Uses the same bucket-name match as the image version, with videoSelection as the category.
     */
    override suspend fun loadVideoFilesByBucketName(
        sortOrder: FileRepository.SortOrder,
        bucketName: String
    ): List<FileItem> {
        return queryFileItem(context, sortOrder = arrayOf(sortOrder)) {
            append(FileRepository.videoSelection)
            and(eq(BUCKET_DISPLAY_NAME, bucketName))
        }
    }

    override suspend fun loadVideoFiles(
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> {
        return listFiles(
            buildString {
                append(FileRepository.videoSelection)
                and(contain(RELATIVE_PATH, *dirs))
            },
            sortOrder
        )
    }

    override suspend fun loadAudioFiles(
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> {
        return listFiles(
            buildString {
                append(FileRepository.audioSelection)
                and(contain(RELATIVE_PATH, *dirs))
            },
            sortOrder
        )
    }

    override suspend fun loadDocumentFiles(
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> {
        return listFiles(
            buildString {
                append(FileRepository.documentFileSelection)
                and(contain(RELATIVE_PATH, *dirs))
            }, sortOrder
        )
    }

    override suspend fun loadOtherFiles(
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> {
        return listFiles(
            buildString {
                append(FileRepository.otherFileSelection)
                and(contain(RELATIVE_PATH, *dirs))
            },
            sortOrder
        )
    }

    override suspend fun loadDocumentFiles(
        documentType: FileRepository.DocumentType,
        sortOrder: FileRepository.SortOrder,
        dirs: Array<String>
    ): List<FileItem> {
        // Chooses the type clause s0 from documentType; the folder clause s1 comes from dirs.
        val s0 = when (documentType) {
            FileRepository.DocumentType.All -> {
                FileRepository.documentFileSelection
            }

            // These four types share one branch, which builds a MIME_TYPE clause from the type's
            // own mimeType through In.
            FileRepository.DocumentType.Pdf,
            FileRepository.DocumentType.Word,
            FileRepository.DocumentType.Excel,
            FileRepository.DocumentType.Ppt -> {
                In(MIME_TYPE, documentType.mimeType)
            }

            // Other uses a separate preset clause rather than a MIME type list.
            FileRepository.DocumentType.Other -> {
                FileRepository.otherDocumentSelection
            }
        }
        val s1 = contain(RELATIVE_PATH, *dirs)
        // The selection is null only when both parts are empty, and listFiles then adds no filter.
        // Otherwise s0 is wrapped in parentheses so it stays one term when s1 is joined after it
        // with and.
        val selection = if (s0.isEmpty() && s1.isEmpty()) null else buildString {
            append("(").append(s0).append(")")
            and(s1)
        }
        return listFiles(selection, sortOrder)
    }

    override suspend fun loadVideoDirectory(): List<MediaDirectory> {
        return loadMediaDirectory(FileRepository.videoSelection)
    }

    /**
     * Both directory loaders pass only a category clause, and queryDirectory returns the matching
     * folders as MediaDirectory entries.
     */
    private fun loadMediaDirectory(selection: String): List<MediaDirectory> {
        return queryDirectory(context) {
            append(selection)
        }
    }

    override suspend fun loadImageDirectory(): List<MediaDirectory> {
        return loadMediaDirectory(FileRepository.imageSelection)
    }

    /**
     * Calendar.add crosses month boundaries: a cutoff 7 days before the 3rd lands on the 24th,
     * 25th, 26th or 27th of the previous month, depending on that month's length. Only files
     * modified at or after the cutoff match.
     */
    override suspend fun loadRecentFiles(daysAgo: Int): List<FileItem> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo)
        // Dividing by 1000 turns milliseconds into seconds, the unit that MediaStore uses for
        // DATE_MODIFIED.
        val passedTimeInSeconds = calendar.timeInMillis / 1000
        return queryFileItem(context, sortOrder = arrayOf(FileRepository.SortOrder.default)) {
            append(gte(DATE_MODIFIED, passedTimeInSeconds))
            and()
            // allFileSelection is placed inside group rather than appended directly, so the date
            // clause is joined to it as one unit.
            group {
                append(FileRepository.allFileSelection)
            }
        }
    }

    /**
     * The factory makes a new MediaPagingSource each time the Pager needs one, and each delegate
     * keeps key and dirs from this call. The page query and the count query use the same three
     * clauses, and they must stay identical so the total agrees with the rows that pages return.
     */
    override fun searchFilePager(
        key: String,
        pageSize: Int,
        vararg dirs: String
    ): Pager<Int, FileItem> {
        val pagingConfig = PagingConfig(pageSize = pageSize)
        return Pager(config = pagingConfig, pagingSourceFactory = {
            MediaPagingSource(object : MediaPagingSource.QueryDelegate {

                val sortOrder = arrayOf(FileRepository.SortOrder.default)

                override fun queryFileItems(
                    limit: Int,
                    offset: Int,
                    total: Int
                ): List<FileItem> {
                    // An empty key returns no rows without querying MediaStore, which agrees with
                    // the zero count below.
                    if (key.isEmpty()) return emptyList()
                    return queryFileItemPage(context, limit, offset, sortOrder = sortOrder) {
                        append(FileRepository.allFileSelection)
                        and(
                            contain(RELATIVE_PATH, *dirs)
                        )
                        // The key is matched against DISPLAY_NAME only, not against the folder
                        // path.
                        and(contain(DISPLAY_NAME, key))
                    }
                }

                override fun queryItemCount(): Int {
                    if (key.isEmpty()) return 0
                    return queryCount(context) {
                        append(FileRepository.allFileSelection)
                        and(
                            contain(RELATIVE_PATH, *dirs)
                        )
                        and(contain(DISPLAY_NAME, key))
                    }
                }

            })
        })
    }

    /**
     * Lists one real folder from two sources: subdirectories read from the file system by
     * FileHelper.listFiles, and files that MediaStore records in that folder. Both run as async
     * jobs inside Dispatchers.IO, so the MediaStore query runs alongside the directory scan.
     * Directories come first in the result and files after them. A missing baseDir returns an
     * empty list before any work starts.
     */
    override suspend fun listFiles(
        baseDir: File,
        showHidden: Boolean,
        onlyDir: Boolean
    ): List<FileItem> {
        if (!baseDir.exists()) return emptyList()
        return withContext(Dispatchers.IO) {
            val listDirDeferredResult = async {
                // showHidden chooses the filter for directories only; the MediaStore file list
                // below is not filtered by it.
                val fileFilter = if (showHidden) {
                    //只显示文件夹
                    DirectoryFilter
                } else {
                    //文件夹且不以“.”开头
                    CombineFileFilter(
                        CombineFileFilter.MatchRule.All(
                            listOf(DirectoryFilter, HiddenExcludeFilter)
                        )
                    )
                }
                FileHelper.listFiles(baseDir, fileFilter)
            }

            val list = mutableListOf<FileItem>()
            // With onlyDir set, the file query is never started, so only the directory job is
            // awaited.
            if (onlyDir) {
                list.addAll(listDirDeferredResult.await()
                    .map { FileItem.CREATOR.createFromFile(it, showHidden) })
                return@withContext list
            } else {
                val listFileDeferredResult = async {
                    // This local baseDir shadows the File parameter and holds the path relative to
                    // external storage. For example, <external root>/Download becomes Download,
                    // and the clause then matches RELATIVE_PATH Download/, with the trailing slash
                    // that MediaStore stores in that column. A folder outside external storage
                    // gives an empty string and a clause on "/".
                    val baseDir: String = baseDir.relativeToOrNull(
                        Environment.getExternalStorageDirectory()
                    )?.toString()
                        .orEmpty()
                    val fileSelection = eq(RELATIVE_PATH, "$baseDir/")
                    // Calls the private listFiles without a sort order.
                    listFiles(fileSelection, null)
                }

                // Both jobs are already running, so awaiting the directory job first only fixes
                // the output order.
                list.addAll(listDirDeferredResult.await()
                    .map { FileItem.CREATOR.createFromFile(it, showHidden) })
                list.addAll(listFileDeferredResult.await())
                return@withContext list
            }
        }
    }

    /**
     * Counts and pages only rows whose MIME_TYPE equals application/pdf, in the default sort
     * order. Both queries use the same clause so that the total matches the pages.
     */
    override fun loadPdfPager(pageSize: Int): Pager<Int, FileItem> {
        val pagingConfig = PagingConfig(pageSize = pageSize)
        return Pager(config = pagingConfig, pagingSourceFactory = {
            MediaPagingSource(object : MediaPagingSource.QueryDelegate {

                val sortOrder = arrayOf(FileRepository.SortOrder.default)

                override fun queryFileItems(
                    limit: Int,
                    offset: Int,
                    total: Int
                ): List<FileItem> {
                    return queryFileItemPage(context, limit, offset, sortOrder = sortOrder) {
                        append(eq(MIME_TYPE, "application/pdf"))
                    }
                }

                override fun queryItemCount(): Int {
                    return queryCount(context) {
                        append(eq(MIME_TYPE, "application/pdf"))
                    }
                }
            })
        })
    }

    /**
     * Follows the same paged structure with imageSelection and no folder or name limit.
     */
    override fun loadImagePager(pageSize: Int): Pager<Int, FileItem> {
        val pagingConfig = PagingConfig(pageSize = pageSize)
        return Pager(config = pagingConfig, pagingSourceFactory = {
            MediaPagingSource(object : MediaPagingSource.QueryDelegate {

                val sortOrder = arrayOf(FileRepository.SortOrder.default)

                override fun queryFileItems(
                    limit: Int,
                    offset: Int,
                    total: Int
                ): List<FileItem> {
                    return queryFileItemPage(context, limit, offset, sortOrder = sortOrder) {
                        append(FileRepository.imageSelection)
                    }
                }

                override fun queryItemCount(): Int {
                    return queryCount(context) {
                        append(FileRepository.imageSelection)
                    }
                }

            })
        })
    }
}
