/*
 * Runs one of four file jobs on the sources list, chosen by convertType: PDF to images (0), images
 * to PDF (1), zip (2) or unzip (3). The caller calls convert with an output path, and the matching
 * private method launches a coroutine in viewModelScope. Zip and unzip publish percentages and tip
 * text through their own flows while they run. Every job ends by emitting Result or Error into
 * convertStateFlow, which starts at Prepare. On success the job first asks the injected repository
 * to store a record of the sources and outputs.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.content.Context
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.kit.pdf.toimg.PdfToImage
import com.ralterix.android.kit.pdf.toimg.Quality
import com.ralterix.android.kit.pdf.topdf.ImageToPdf
import com.ralterix.android.kit.pdf.topdf.PdfPageInfo
import com.ralterix.android.repository.repo.convert.ConvertRecordRepository
import com.ralterix.android.utils.LOG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.progress.ProgressMonitor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The types 2 and 3 appear only as bare literals. Types 0 and 3 read sources.first(), which throws
 * on an empty list.
 */
class FileConvertViewModel(val convertType: Int, private val sources: ArrayList<FileItem>) : ViewModel(),
    KoinComponent {

    /**
     * Koin resolves the repository lazily, on its first use inside insertConvertRecord.
     */
    private val convertRecordRepository: ConvertRecordRepository by inject()

    /**
     * Inside this class only Error and Result are emitted, so the UI must set Converting itself
     * through updateConvertState.
     */
    sealed interface ConvertState {
        data object Prepare : ConvertState
        data class Converting(val output: String) : ConvertState
        data class Error(val message: String) : ConvertState
        data object Result : ConvertState
    }

    companion object {
        const val ConvertTypePdf2Image = 0
        const val ConvertTypeImage2Pdf = 1
    }

    private val _convertFlow = MutableStateFlow<ConvertState>(ConvertState.Prepare)

    var outputPath: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath


    val convertStateFlow: StateFlow<ConvertState> = _convertFlow.asStateFlow()

    /**
     * Holds zip4j's percentDone, polled every 100 ms during zip and unzip; it is never reset
     * between runs.
     */
    private val _zipProgressState = MutableStateFlow(0)
    val zipProgressStateFlow: StateFlow<Int> = _zipProgressState.asStateFlow()
    // type 3 is unzip, every other type compresses
    private val _zipTipsState =
        MutableStateFlow(if (convertType == 3) "文件解压中..." else "文件压缩中...")
    val zipTipsStateFlow: StateFlow<String> = _zipTipsState.asStateFlow()

    /**
     * Suggests an output name. For example, PDF-to-image or unzip gives the first source's
     * displayName, zip gives "Temp_<millis>.zip" and image-to-PDF gives "Temp_<millis>.pdf".
     */
    val defaultPdfName: String
        get() {
            return when (convertType) {
                3,
                ConvertTypePdf2Image -> sources.first().displayName

                2 -> zipName
                else -> pdfName
            }
        }

    /**
     * Lazy, so the timestamp is taken on first access and every later read returns the same name.
     */
    private val pdfName by lazy {
        val first = (System.currentTimeMillis())
        "Temp_$first.pdf"
    }
    private val zipName by lazy {
        val first = (System.currentTimeMillis())
        "Temp_$first.zip"
    }


    fun updateConvertState(newState: ConvertState) {
        _convertFlow.value = newState
    }


    /**
     * The repository call runs in a separate coroutine, so this returns at once and callers can
     * emit Result before the record is stored.
     */
    private suspend fun insertConvertRecord(outputPathList: List<String>) {
        viewModelScope.launch {
            convertRecordRepository.insertConvertRecord(
                convertType,
                sources,
                outputPathList
            )
        }
    }


    /**
     * Only the first source is converted, at medium quality, on the IO dispatcher.
     */
    private fun pdf2Image(context: Context, output: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val pdfPath = sources.first().path
                val outputList = PdfToImage.convert(
                    context,
                    File(pdfPath),
                    File(output),
                    Quality.Medium
                )

                // An empty page list is treated as failure, so no record is written.
                if (outputList.isEmpty()) {
                    _convertFlow.emit(ConvertState.Error("转换失败"))
                } else {
                    insertConvertRecord(outputList)
                    _convertFlow.emit(ConvertState.Result)
                }
            } catch (e: Exception) {
                LOG.e("Convert Error", e)
                _convertFlow.emit(ConvertState.Error(e.message ?: "转换失败"))

            }
        }
    }

    /**
     * Any convertType outside 0 to 3 does nothing, so the state stays as it was.
     */
    fun convert(context: Context, output: String) {
        when (convertType) {
            ConvertTypePdf2Image -> pdf2Image(context, output)
            ConvertTypeImage2Pdf -> image2Pdf(context, output)
            2 -> zip(context, output)
            3 -> unzip(output)
        }

    }

    private fun zip(context: Context, output: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val zipFile = File(output)
                val zipFile4J = ZipFile(zipFile)
                // zip4j works in its own thread; progress is polled below
                zipFile4J.setRunInThread(true)
                val progressMonitor = zipFile4J.progressMonitor
                var hasFile = true
                var hasFolder = true

                // Plain files go into one addFiles call, while each folder needs its own addFolder
                // call with a separate wait.
                val folders = mutableListOf<File>()
                val files = mutableListOf<File>()
                sources.forEach {
                    if (it.isDirectory) {
                        folders.add(File(it.path))
                    } else {
                        files.add(File(it.path))
                    }

                }

                if (files.isNotEmpty()) {
                    zipFile4J.addFiles(files)
                    // Sleeping 100 ms between reads hands the progress to the UI without blocking
                    // the IO thread.
                    while (progressMonitor.state != ProgressMonitor.State.READY) {
                        _zipProgressState.emit(progressMonitor.percentDone)
                        delay(100L)
                    }
                    if (progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                        LOG.d("Zip", "zip ${files.size} files success.")
                    } else {
                        LOG.d("Zip", "zip ${files.size} files failed.")
                        hasFile = false
                    }
                }
                // Folders are skipped entirely if the file batch failed. For example, with two
                // failed files and one folder, the folder is never added and the job reports
                // Error.
                if (folders.isNotEmpty()) {
                    if (!hasFile) {
                        hasFolder = false
                    } else {
                        for (f in folders) {
                            _zipTipsState.emit("正在压缩文件夹${f.path}")
                            LOG.d("Zip", "zip folder ${f.path}")
                            zipFile4J.addFolder(f)
                            while (progressMonitor.state != ProgressMonitor.State.READY) {
                                _zipProgressState.emit(progressMonitor.percentDone)
                                delay(100L)
                            }
                            if (progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                                _zipTipsState.emit("文件夹${f.path}压缩成功")
                                LOG.d("Zip", "zip folder ${f.path} success")
                            } else {
                                _zipTipsState.emit("文件夹${f.path}压缩失败")
                                LOG.d("Zip", "zip folder ${f.path} failed.")
                                hasFolder = false
                                // The first failed folder stops the loop, and any later folders
                                // are not attempted.
                                break
                            }
                        }
                    }
                }
                // Both flags start true, so sources that are all files or all folders still
                // succeed when their one stage passes.
                if (hasFile && hasFolder) {
                    // The scanner is given the finished archive before the record is written and
                    // Result is emitted.
                    SingleMediaScanner(context, zipFile)
                    insertConvertRecord(listOf(zipFile.absolutePath))
                    _convertFlow.emit(ConvertState.Result)
                } else {
                    _convertFlow.emit(ConvertState.Error("压缩失败"))
                }
            } catch (e: Exception) {
                LOG.e("Zip Error", e)
                _convertFlow.emit(ConvertState.Error("压缩失败"))
            }
        }
    }


    /**
     * Extracts the whole first source archive into the output directory; the record stores that
     * directory, not the single extracted files.
     */
    private fun unzip(output: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val zip = sources.first().path
                val zipFile = ZipFile(zip)
                zipFile.setRunInThread(true)
                val progressMonitor = zipFile.progressMonitor


                zipFile.extractAll(output)
                while (progressMonitor.state != ProgressMonitor.State.READY) {
                    _zipProgressState.emit(progressMonitor.percentDone)
                    delay(100L)
                }
                if (progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                    insertConvertRecord(listOf(output))
                } else {
                    _convertFlow.emit(ConvertState.Error("解压失败"))
                    // Leaving the coroutine here keeps the Result emission below from also running
                    // after an Error.
                    return@launch
                }
                _convertFlow.emit(ConvertState.Result)
            } catch (e: Exception) {
                LOG.e("unzip Error", e)
                _convertFlow.emit(ConvertState.Error("解压失败"))
            }
        }
    }

    /**
     * Each source becomes one page in list order. Unlike the other jobs, this one runs on
     * viewModelScope's own dispatcher, not on IO.
     */
    private fun image2Pdf(context: Context, output: String) {
        viewModelScope.launch {
            val outputFile = File(output)
            val imagePdf = ImageToPdf
                .Builder()
                .output(outputFile)
                .apply {
                    sources.forEach {
                        newPage(PdfPageInfo.Builder.fromPath(it.path).build(context))
                    }
                }
                .build()
            val pdfFile = imagePdf.convert(context)
            // A null file from convert is the only failure signal checked here.
            if (pdfFile == null) {
                _convertFlow.emit(ConvertState.Error("转换失败"))
            } else {
                insertConvertRecord(listOf(pdfFile.absolutePath))
                _convertFlow.emit(ConvertState.Result)
            }

        }

    }
}
