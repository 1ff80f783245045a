/*
 * Fills a details dialog from either a FileItem or a plain java.io.File and then shows it.
 * displayFileItem and displayFile both set the same six text views, each with a fixed label
 * prefix, and call show() themselves, so a caller only constructs the dialog and picks one.
 * buildPathCharSequence turns the parent directory into a styled span. One of two getFileType
 * overloads supplies the type: one uses the item's own checks, the other classifies by MIME type.
 */
package com.ralterix.android.esexplorer.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.LayoutFileItemDetailBinding
import com.ralterix.android.esexplorer.utils.FilePathSpan
import com.ralterix.android.filemanager.helper.FileHelper
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.utils.SpanUtils
import com.ralterix.android.utils.formatDateTime
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import splitties.resources.color
import java.io.File
import java.util.Date

class FileDetailDialog(context: Context) : QMUIBaseDialog(
    context,
    R.style.MessageDialogStyle
) {

    private val binding = LayoutFileItemDetailBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.viewCancel.setOnClickListener {
            dismiss()
        }
        // Lets clickable spans in the path text receive taps; without it the span would be drawn
        // but would not react.
        binding.textPath.movementMethod = LinkMovementMethod.getInstance()
    }

    fun displayFileItem(fileItem: FileItem) {
        binding.title.text = "详情"
        binding.textName.text = "名称：${fileItem.displayName}"
        // The location shows the containing folder, not the file itself: /sdcard/a.txt gives
        // /sdcard, and a path with no parent gives null.
        val path = File(fileItem.path).parent
        binding.textType.text = "类型：${getFileType(fileItem)}"

        binding.textPath.text = buildPathCharSequence(path)
        binding.textSize.text = "大小：${fileItem.size.toHumanReadableSize()}"
        // The item stores seconds but Date takes milliseconds: 1,700,000,000 s becomes
        // 1,700,000,000,000 ms.
        binding.textDate.text = "时间：${Date(fileItem.lastModifiedInSeconds * 1000).formatDateTime()}"

        show()
    }

    private fun buildPathCharSequence(path: String?): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append("位置：")
        // A null or empty parent leaves just the label, with no span after it.
        if (!path.isNullOrEmpty()) {
            builder.append(
                SpanUtils.makeSpan(
                    path,
                    FilePathSpan(
                        path,
                        context.color(R.color.primaryBlue),
                        this
                    )
                )
            )
        }
        // Copies the builder into an immutable spanned text before it is set on the view.
        return SpannedString(builder)
    }

    fun displayFile(file: File){
        binding.title.text = "详情"
        binding.textName.text = "名称：${file.name}"
        binding.textPath.text = buildPathCharSequence(file.parent)
        binding.textType.text = "类型：${getFileType(file)}"
        // File.length() returns 0 when the path does not exist.
        binding.textSize.text = "大小：${file.length().toHumanReadableSize()}"
        // File.lastModified already returns milliseconds, so no scaling is applied here.
        binding.textDate.text = "时间：${Date(file.lastModified()).formatDateTime()}"
        show()
    }

    private fun getFileType(file: FileItem): String {
        // The first matching branch wins, so an item that passes both a media check and
        // isDirectory gets the media label.
        return when {
            file.isImage() -> {
                "图片"
            }

            file.isVideo() -> {
                "视频"
            }

            file.isAudio() -> {
                "音频"
            }

            file.isDocument() -> {
                "文档"
            }

            file.isDirectory -> {
                "文件夹"
            }

            file.isApk() -> {
                "apk"
            }

            file.isZip() -> {
                "压缩包"
            }

            else -> {
                "文件"
            }
        }
    }

    private fun getFileType(file: File): String {
        val mimeType = FileHelper.getMimeType(file)
        // This overload tests MIME types in a different order, APK first. It reaches the directory
        // check only when none of the MIME tests match.
        return when {
            FileHelper.isApkFile(mimeType) -> {
                "apk"
            }

            FileHelper.isVideoFile(mimeType) -> {
                "视频"
            }

            FileHelper.isImageFile(mimeType) -> {
                "图片"
            }

            FileHelper.isZipFile(mimeType) -> {
                "压缩包"
            }

            FileHelper.isDocumentFile(mimeType) -> {
                "文档"
            }

            FileHelper.isAudioFile(mimeType) -> {
                "音频"
            }

            file.isDirectory() -> {
                "文件夹"
            }

            else -> {
                "文件"
            }
        }
    }
}
