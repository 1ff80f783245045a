/*
 * Base screen for preparing a conversion. It lets the user pick an output folder through a
 * folder-picking activity. When conversion is requested, it shows a loading dialog, loads a reward
 * ad, and then publishes a Converting state with a target path into the view model shared with the
 * hosting activity. Subclasses supply the input file name and handle the chosen folder. The target
 * path depends on convertType: the bare output folder, a file inside it, or a subfolder named
 * after the input name's first dot-separated part.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.ui.explorer.StorageExplorerActivity
import com.ralterix.android.esexplorer.utils.LoadingUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.io.File

abstract class BasePrepareFragment : Fragment() {

    /**
     * Koin scopes this to the hosting activity, so outputPath, convertType and the published
     * convert state live in one instance shared with any other fragment scoped to that activity.
     */
    protected val viewModel: FileConvertViewModel by activityViewModel()

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires before the
     * fragment starts. A non-OK result, or a missing or blank SelectedFolder extra, is ignored.
     */
    private val selectDirForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            data?.getStringExtra("SelectedFolder")?.takeIf { it.isNotBlank() }?.let {
                onPathSelected(it)
            }
        }
    }

    /**
     * Opens the explorer starting at the current outputPath; the folder the user picks comes back
     * through selectDirForResult and onPathSelected.
     */
    protected fun choosePath () {
        val intent = StorageExplorerActivity.createIntent(
            requireContext(),
            3,
            viewModel.outputPath, // 初始路径
            false
        )
        selectDirForResult.launch(intent)
    }

    /**
     * Receives only a non-blank folder path from the picker; the base class does not write it into
     * the view model itself.
     */
    abstract fun onPathSelected(dir: String)

    /**
     * Whether the ad succeeds or fails, both callbacks publish the same Converting state, so the
     * conversion goes ahead regardless of the ad outcome.
     */
    protected fun convert () {
        LoadingUtils.showLoadingDialog(requireActivity(), "加载中")
        // 奖励广告的回调只处理一次
        var isGoto = false
        IncentivePangle.INSTANCE.loadRewardAd(requireActivity(), object : IncentivePangle.Callback {
            override fun onSuccess() {
                LoadingUtils.closeDialog()

                if (isGoto) {
                    return
                }
                isGoto = true

                // Values outside 0 to 3 publish nothing, though the loading dialog has already
                // been closed.
                when (viewModel.convertType) {
                    0 -> {
                        viewModel.updateConvertState(
                            FileConvertViewModel.ConvertState.Converting(
                                viewModel.outputPath
                            )
                        )
                    }
                    1, 2 -> {
                        // An emptied field gives an empty string, not null, so defaultPdfName
                        // applies only when the text is null. With outputPath "/sdcard/out" and
                        // name "a.pdf", outPath becomes "/sdcard/out/a.pdf".
                        val inputName = getInputFileName() ?: viewModel.defaultPdfName
                        val outPath = File(viewModel.outputPath, inputName).absolutePath
                        viewModel.updateConvertState(
                            FileConvertViewModel.ConvertState.Converting(
                                outPath
                            )
                        )
                    }
                    3 -> {
                        // 输出路径使用去掉扩展名的文件名
                        val inputName = getInputFileName() ?: viewModel.defaultPdfName
                        // Keeps the part before the first dot: "report.v2.pdf" under "/sdcard/out"
                        // gives "/sdcard/out/report". A name starting with a dot gives an empty
                        // part, leaving the folder plus a trailing separator.
                        val outputDir =
                            viewModel.outputPath + File.separator + (inputName.split(".")
                                .firstOrNull() ?: inputName)
                        viewModel.updateConvertState(
                            FileConvertViewModel.ConvertState.Converting(
                                outputDir
                            )
                        )
                    }
                }
            }

            // Repeats the success branch so a failed ad load still starts the conversion; the
            // error text is unused.
            override fun onFail(error: String) {
                LoadingUtils.closeDialog()

                if (isGoto) {
                    return
                }
                isGoto = true

                when (viewModel.convertType) {
                    0 -> {
                        viewModel.updateConvertState(
                            FileConvertViewModel.ConvertState.Converting(
                                viewModel.outputPath
                            )
                        )
                    }
                    1, 2 -> {
                        val inputName = getInputFileName() ?: viewModel.defaultPdfName
                        val outPath = File(viewModel.outputPath, inputName).absolutePath
                        viewModel.updateConvertState(
                            FileConvertViewModel.ConvertState.Converting(
                                outPath
                            )
                        )
                    }
                    3 -> {
                        // 输出路径使用去掉扩展名的文件名
                        val inputName = getInputFileName() ?: viewModel.defaultPdfName
                        val outputDir =
                            viewModel.outputPath + File.separator + (inputName.split(".")
                                .firstOrNull() ?: inputName)
                        viewModel.updateConvertState(
                            FileConvertViewModel.ConvertState.Converting(
                                outputDir
                            )
                        )
                    }
                }
            }

        })
    }

    /**
     * 获取输入文件名
     */
    abstract fun getInputFileName(): String?
}
