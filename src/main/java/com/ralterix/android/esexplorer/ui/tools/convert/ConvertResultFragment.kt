/*
 * Shows the result screen after a file conversion, zip or unzip job, choosing the wording and
 * button targets from convertType in the activity-scoped FileConvertViewModel. Once the view
 * exists, initView fills in the labels, requests an interstitial and wires the buttons, and then a
 * feed ad is loaded into adContainer. Both buttons switch on the same values: 0 and 1 lead to the
 * PDF-to-image and image-to-PDF screens, 2 to zip and 3 to unzip. Any other value keeps the
 * layout's own texts and makes both buttons do nothing.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentConvertResultBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.pangle.Draw2Pangle
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.PangleUtils
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFilesActivity
import com.ralterix.android.esexplorer.ui.main.MainActivity
import com.ralterix.android.esexplorer.ui.record.img2pdf.ImageToPdfRecordActivity
import com.ralterix.android.esexplorer.ui.record.pdf2img.PdfToImageRecordActivity
import com.ralterix.android.esexplorer.ui.record.zip.ZipRecordActivity
import com.ralterix.android.esexplorer.ui.tools.img2pdf.ImagePagerActivity
import com.ralterix.android.esexplorer.ui.tools.pdf2img.PdfPagerActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 文件转换成功页
 */
class ConvertResultFragment : Fragment() {
    /**
     * Assigned in onCreateView; initView and the ad callbacks only run after that.
     */
    private lateinit var binding: FragmentConvertResultBinding

    /**
     * Scoped to the host activity, so convertType holds whatever an earlier screen in the same
     * activity stored there.
     */
    private val viewModel: FileConvertViewModel by activityViewModel()

    /**
     * Set only when a load returns a non-empty list; otherwise it stays null.
     */
    var ttFeedAdList: List<TTFeedAd>? = null
    /**
     * The same instance both loads the ad and renders it into the container.
     */
    var draw2Pangle = Draw2Pangle()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConvertResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadFeedAd()
    }

    /**
     * Asks for one ad sized to the full screen width and 200 dp tall, converted to pixels. On
     * success the first ad is shown in adContainer; a failure is ignored and the container keeps
     * its layout state.
     */
    fun loadFeedAd() {

        draw2Pangle.loadFeedAd(
            PangleUtils.getScreenWidthInPx(
                requireActivity()
            ),
            PangleUtils.dp2px(requireContext(), 200f),
            1,
            requireActivity(),
            object : Draw2Pangle.Callback{
                override fun onSuccess(list: List<TTFeedAd>?) {
                    if (list != null && list.isNotEmpty()) {
                        ttFeedAdList = list
                        // The callback can arrive after the fragment has left its activity;
                        // activity is then null and nothing is shown.
                        val host = activity ?: return

                        draw2Pangle.showFeedAd(
                            list[0],
                            binding.adContainer,
                            host,
                            object : Draw2Pangle.CallbackShow {
                            override fun onShowList(ttNativeAd: TTNativeAd?) {}
                            }
                        )

                    }
                }

                override fun onFail(error: String?) {

                }

            }
        )
    }

    /**
     * 加载插屏广告
     */
    fun loadInsertAd(){
        // The interstitial is only requested when Values.isAddPangle is true. Both callbacks are
        // empty, so a failed load is silent.
        if (Values.isAddPangle){
            InsertPangle.INSTANCE.loadInterstitialFullAd(requireActivity(), object : InsertPangle.Callback{
                override fun onFail(error: String) {

                }

                override fun onSuccess() {

                }

            })
        }
    }

    private fun initView() {
        // Light mode gives dark status bar icons over the screen's light top area.
        QMUIStatusBarHelper.setStatusBarLightMode(requireActivity());

        loadInsertAd()

        binding.topBarLayout.addLeftBackImageButton()
            .onThrottleClick {
                requireActivity().finish()
            }

        // Types 0 and 1 share one set of texts; only the continue label differs between zip and
        // unzip.
        when (viewModel.convertType) {
            0, 1 -> {
                binding.topBarLayout.setTitle(R.string.text_convert_result)
                binding.textResult.setText(R.string.text_result_convert)
                binding.btnConvert.setText("继续转换")
            }

            2 -> {
                binding.topBarLayout.setTitle(R.string.text_file_zip)
                binding.textResult.setText(R.string.text_result_zip)
                binding.btnConvert.setText("继续压缩")
            }

            3 -> {
                binding.topBarLayout.setTitle(R.string.text_file_unzip)
                binding.textResult.setText(R.string.text_result_unzip)
                binding.btnConvert.setText("继续解压")
            }
        }

        // Opens the history list for the job kind. Types 0 and 1 use explicit intents, while 2 and
        // 3 go through ZipRecordActivity's helpers.
        binding.btnViewRecord.onThrottleClick {
            when (viewModel.convertType) {
                0 -> {
                    val intent = Intent(
                        activity,
                        PdfToImageRecordActivity::class.java
                    )
                    startActivity(intent)
                }

                1 -> {
                    val intent = Intent(activity, ImageToPdfRecordActivity::class.java)
                    startActivity(intent)
                }

                2 -> {
                    ZipRecordActivity.launchZip(requireContext())
                }

                3 -> {
                    ZipRecordActivity.launchUnzip(requireContext())
                }
            }
        }

        // Starts another job of the same kind, or returns to a screen where one can be started.
        binding.btnConvert.onThrottleClick {
            when (viewModel.convertType) {
                0 -> {
                    val intent = Intent(activity, PdfPagerActivity::class.java)
                    startActivity(intent)
                }
                1 -> {
                    val intent = Intent(activity, ImagePagerActivity::class.java)
                    startActivity(intent)
                }
                2 -> {
                    val intent = Intent(activity, MainActivity::class.java)
                    // REORDER_TO_FRONT brings an existing MainActivity forward rather than
                    // stacking a new one. Finishing this activity afterwards keeps back navigation
                    // from returning to the result.
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    startActivity(intent)
                    requireActivity().finish()
                }
                3 -> {
                    // finish() does not detach the fragment at once, so requireContext on the next
                    // line still returns a context. The file list then opens with category
                    // argument 2.
                    requireActivity().finish()
                    SingleTypeFilesActivity.launch(requireContext(), "压缩包", 2)
                }
            }
        }
    }
}
