/*
 * Starts a conversion screen for one type and a list of source files, then shows the page that
 * matches each convertStateFlow state. The public entry points fix the type and call a private
 * launcher that packs both extras into the intent. The view model is built from those extras. The
 * same state can lead to different pages depending on convertType: types 2 and 3 use the zip
 * pages, and any other type uses the convert pages. Errors only show a toast and leave the current
 * page in place.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.databinding.ActivityFragmentContainerBinding
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.tools.showFragment
import com.ralterix.android.filemanager.model.FileItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 文件转换：0 PDF转图片，1 图片转PDF，2 压缩，3 解压
 */
class FileConvertActivity : BaseActivity() {

    companion object {
        private const val ExtraConvertType = "convertType"
        private const val ExtraSources = "sources"

        /**
         * Sources are copied into an ArrayList because putParcelableArrayListExtra requires one.
         */
        private fun launch(context: Context, convertType: Int, sources: List<FileItem>) {
            val intent = Intent(context, FileConvertActivity::class.java)
            intent.putExtra(ExtraConvertType, convertType)
            intent.putParcelableArrayListExtra(ExtraSources, ArrayList(sources))
            context.startActivity(intent)
        }

        fun pdf2Image(context: Context, pdf: FileItem) {
            launch(context, FileConvertViewModel.ConvertTypePdf2Image, listOf(pdf))
        }

        fun image2Pdf(context: Context, images: List<FileItem>) {
            launch(context, FileConvertViewModel.ConvertTypeImage2Pdf, images)
        }

        fun zip(context: Context, files: List<FileItem>) {
            // The literal 2 is what the Prepare and Converting branches test for zip.
            launch(context, 2, files)
        }

        fun unzip(context: Context, zip: FileItem) {
            // The literal 3 selects the unzip prepare page, and the shared zipping page during
            // conversion.
            launch(context, 3, listOf(zip))
        }
    }

    /**
     * 类型和源文件只在这里传入，fragment 用 activityViewModel() 取同一个实例
     */
    private val viewModel: FileConvertViewModel by viewModel {
        // Missing extras fall back to ConvertTypePdf2Image and an empty source list.
        parametersOf(
            intent.getIntExtra(ExtraConvertType, FileConvertViewModel.ConvertTypePdf2Image),
            intent.getParcelableArrayListExtra<FileItem>(ExtraSources) ?: ArrayList<FileItem>()
        )
    }

    private lateinit var binding: ActivityFragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        collectFlow()
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Plain collect is used, since no branch suspends.
                viewModel.convertStateFlow.collect {
                    when (it) {
                        is FileConvertViewModel.ConvertState.Prepare -> when (viewModel.convertType) {
                            2 -> showFragment("zipPrepare") { ZipPrepareFragment() }
                            3 -> showFragment("unzipPrepare") { UnzipPrepareFragment() }
                            else -> showFragment("convertPrepare") { ConvertPrepareFragment() }
                        }

                        is FileConvertViewModel.ConvertState.Converting -> when (viewModel.convertType) {
                            // Zip and unzip share one progress page.
                            2, 3 -> showFragment("zipping") { FileZippingFragment() }
                            else -> showFragment("converting") { FileConvertingFragment() }
                        }

                        is FileConvertViewModel.ConvertState.Result -> showFragment("result") { ConvertResultFragment() }

                        is FileConvertViewModel.ConvertState.Error -> toast(it.message)
                    }
                }
            }
        }
    }
}
