/*
 * Describes one file or folder as a Parcelable value, along with the actions the file manager runs
 * on it. An item is built either from a java.io.File through createFromFile, which sets id to -1
 * and uses a file URI, or from a Parcel whose read order must match writeToParcel. Every type
 * check delegates to FileHelper using only mimeType. hasThumbnail uses those checks to gate
 * getThumbnail, which takes APK icons from the package manager and other thumbnails from the
 * content resolver.
 */
package com.ralterix.android.filemanager.model

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Size
import android.webkit.MimeTypeMap
import androidx.core.graphics.drawable.toBitmap
import com.ralterix.android.filemanager.helper.FileHelper
import java.io.File

/**
 * Equality and copy() cover every constructor field, including contentUri and the deprecated
 * relativePath, which still travels through the Parcel.
 */
data class FileItem(
    val id: Long,
    val path: String,
    @Deprecated("will cause no such column relative_path error.")
    val relativePath: String = "",
    val displayName: String,
    val lastModifiedInSeconds: Long,
    val mimeType: String,
    val contentUri: Uri,
    val durationInMills: Long = 0,
    val size: Long = 0L,
    val isDirectory: Boolean = false,
    val fileCount: Int = 0
) : Parcelable {

    /**
     * Named CREATOR so the Parcelable machinery finds it as the class's static CREATOR field; it
     * also hosts the File-based factory.
     */
    companion object CREATOR : Parcelable.Creator<FileItem> {
        override fun createFromParcel(parcel: Parcel) = FileItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FileItem>(size)

        /**
         * 根据文件创建FileItem
         */
        fun createFromFile(file: File, showHidden: Boolean): FileItem {
            val path = file.absolutePath
            // A root file has no parent, so relativePath becomes an empty string.
            val relativeFolder = file.parent ?: ""
            val displayName = file.name
            // Integer division drops the milliseconds, so 12345 ms becomes 12 s; a missing file
            // reports 0.
            val lastModifiedSeconds = file.lastModified() / 1000 // 转换为秒
            val mimeType = FileHelper.getMimeType(file)
            // This is a file URI, not a MediaStore content URI, and getThumbnail and viewFile use
            // it as given.
            val contentUri = Uri.fromFile(file)
            // A directory's size is left at 0 here; its entry count is carried in fileCount
            // instead.
            val size = if (file.isDirectory) 0L else file.length() // 根据文件类型计算大小

            val isDirectory = file.isDirectory
            // Called for plain files too; what it returns for a non-directory is up to FileHelper.
            val fileCount = FileHelper.getDirectoryFileCount(file, showHidden)

            // No MediaStore row backs this item, so id is -1 and durationInMills stays 0.
            return FileItem(
                id = -1,
                path = path,
                relativePath = relativeFolder,
                displayName = displayName,
                lastModifiedInSeconds = lastModifiedSeconds,
                mimeType = mimeType,
                contentUri = contentUri,
                durationInMills = 0,
                size = size,
                isDirectory = isDirectory,
                fileCount = fileCount
            )
        }
    }

    /**
     * FileItem的构造函数
     * @param parcel 用于构造FileItem的Parcel对象
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        path = parcel.readString() ?: "",
        relativePath = parcel.readString() ?: "",
        displayName = parcel.readString() ?: "",
        lastModifiedInSeconds = parcel.readLong(),
        mimeType = parcel.readString() ?: "",
        contentUri = Uri.parse(parcel.readString() ?: ""),
        durationInMills = parcel.readLong(),
        size = parcel.readLong(),
        isDirectory = parcel.readByte() != 0.toByte(),
        fileCount = parcel.readInt()
    )

    /**
     * An empty or unexpected mimeType makes each of these checks return whatever FileHelper gives
     * for that string.
     */
    fun isDocument(): Boolean {
        return FileHelper.isDocumentFile(mimeType)
    }

    fun isVideo(): Boolean {
        return FileHelper.isVideoFile(mimeType)
    }

    fun isImage(): Boolean {
        return FileHelper.isImageFile(mimeType)
    }

    fun isAudio(): Boolean {
        return FileHelper.isAudioFile(mimeType)
    }

    fun isApk(): Boolean {
        return FileHelper.isApkFile(mimeType)
    }

    fun isZip(): Boolean {
        return FileHelper.isZipFile(mimeType)
    }

    /**
     * 获取文件扩展名
     */
    fun getExtension(): String {
        // Reads the extension from the path text, not from mimeType; MimeTypeMap can return an
        // empty string for names with characters it rejects, such as spaces.
        return MimeTypeMap.getFileExtensionFromUrl(path)
    }

    /**
     * 创建一个用于查看文件的 Intent。
     *
     * @return 配置好的 Intent，用于查看文件。
     */
    private fun createViewIntent(): Intent {
        // 初始化一个 Intent，指定动作为查看文件
        return Intent(Intent.ACTION_VIEW).apply {
            // 设置 Intent 的数据和类型，contentUri 是文件的 URI，mimeType 是文件的 MIME 类型
            setDataAndType(contentUri, mimeType)
        }

    }

    /**
     * 根据提供的上下文，尝试查看文件。
     *
     * @param context 用于启动 Activity 的上下文。
     * @param fallbackCallback 回调函数，如果没有找到合适的应用可以打开文件，则调用此回调。
     */
    fun viewFile(context: Context, fallbackCallback: (() -> Unit)) {
        // 尝试创建一个启动 Intent，用于查看文件
        val intent: Intent = createViewIntent()

        // 使用 try-catch 块来启动 Activity，以捕获可能的异常
        try {
            // 尝试通过 Intent 启动 Activity
            context.startActivity(intent)
        } catch (e: Exception) {
            // 如果捕获到异常，执行回退回调函数
            fallbackCallback()
        }
    }

    /**
     * 判断文件是否支持缩略图
     * @return true表示文件支持缩略图，否则不支持
     */
    fun hasThumbnail(): Boolean {
        // 判断文件是否是视频、图像或APK文件，如果是则支持缩略图
        return isVideo() || isImage() || isApk()
    }

    /**
     * 获取APK文件的图标
     * @param context 上下文对象，用于获取应用程序信息
     * @return APK文件的图标，如果不是APK文件则返回null
     */
    fun getApkIcon(context: Context): Bitmap? {
        // 检查是否是APK文件，如果不是则返回null
        if(!isApk()) return null

        // 获取应用程序信息
        val pm = context.packageManager
        // Parses the archive without installing it; an unreadable file gives null, which makes the
        // method return null.
        val apkInfo = pm.getPackageArchiveInfo(path, 0)

        // 设置应用程序信息的源代码目录和公共源代码目录
        apkInfo?.applicationInfo?.sourceDir = path
        // Both source dirs must point at the archive so loadIcon can read icon resources from a
        // package that is not installed.
        apkInfo?.applicationInfo?.publicSourceDir = path

        // 获取应用程序的图标，并将其转换为位图
        val bitmap = apkInfo?.applicationInfo?.loadIcon(pm)?.toBitmap()

        return bitmap
    }

    /**
     * 获取文件的缩略图
     * @param context 上下文对象，用于获取内容解析器
     * @return 文件的缩略图，如果获取失败则返回null
     */
    fun getThumbnail(context: Context): Bitmap? {
        // 检查文件是否支持缩略图，如果不支持则返回null
        if(!hasThumbnail()) return null
        // 如果是APK文件，获取APK文件的图标
        if(isApk()) return getApkIcon(context)

        // 获取内容解析器
        val contentResolver = context.contentResolver
        // Any exception on either path, such as an unreadable URI, is caught and turned into null.
        try {
            // for API 29 or newer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and later, a 360 by 360 target size is enough, and no row id is
                // needed.
                return contentResolver.loadThumbnail(contentUri, Size(360, 360), null)
            }

            // for API 28 or older
            var thumbnail: Bitmap? = null
            // Older releases need the MediaStore row id, so the URI is queried; a null cursor or
            // an empty result leaves thumbnail null.
            contentResolver.query(contentUri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Throws if the row lacks _ID, which the catch then turns into null.
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    // Only videos and images get this far, because APKs returned earlier; any
                    // other type falls through and leaves thumbnail null.
                    when {
                        // 获取视频文件的缩略图
                        isVideo() -> thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                            contentResolver,
                            id,
                            MediaStore.Images.Thumbnails.MINI_KIND,
                            null
                        )
                        // 获取图像文件的缩略图
                        isImage() -> thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
                            contentResolver,
                            id,
                            MediaStore.Images.Thumbnails.MINI_KIND,
                            null
                        )
                    }
                }
            }
            return thumbnail
        } catch (e: Exception) {
            // 获取失败时返回null
            return null
        }
    }

    /**
     * @return 返回一个整数，表示描述内容的常量。
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * 将对象写入到Parcel中。
     * @param parcel 写入Parcel的对象
     * @param flags 写入的标志
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order must match the Parcel constructor exactly; one swapped write shifts every
        // later value.
        parcel.writeLong(id) // 将ID写入Parcel
        parcel.writeString(path) // 将路径写入Parcel
        parcel.writeString(relativePath) // 将相对路径写入Parcel
        parcel.writeString(displayName) // 将显示名称写入Parcel
        parcel.writeLong(lastModifiedInSeconds) // 将最后修改时间写入Parcel
        parcel.writeString(mimeType) // 将MIME类型写入Parcel
        // Stored as text and rebuilt with Uri.parse; a null string is read back as empty before
        // parsing.
        parcel.writeString(contentUri.toString()) // 将URI写入Parcel
        parcel.writeLong(durationInMills) // 将持续时间写入Parcel
        parcel.writeLong(size) // 将大小写入Parcel
        // The boolean goes as one byte and is read back as true for any non-zero value.
        parcel.writeByte(if (isDirectory) 1 else 0) // 将是否是目录写入Parcel
        parcel.writeInt(fileCount) // 将文件数量写入Parcel
    }
}
