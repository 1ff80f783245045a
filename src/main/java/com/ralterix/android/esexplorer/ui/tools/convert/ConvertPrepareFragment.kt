/*
 * Concrete prepare screen that shows the input name and output folder from the shared view model.
 * It lets the user change the folder and starts the base class's convert flow on a tap. Once the
 * view exists, it also loads one feed ad into the layout's ad container. The title depends on
 * whether convertType is 0, and the name field is editable only for type 1.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentConvertPrepareBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.pangle.Draw2Pangle
import com.ralterix.android.esexplorer.pangle.PangleUtils

class ConvertPrepareFragment : BasePrepareFragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentConvertPrepareBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConvertPrepareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        loadFeedAd()
    }

    /**
     * Holds the last non-empty list returned by the loader; only its first ad is shown.
     */
    var ttFeedAdList: List<TTFeedAd>? = null
    var draw2Pangle: Draw2Pangle = Draw2Pangle()
    fun loadFeedAd() {
        // Requests one ad sized to the full screen width and 200 dp high.
        draw2Pangle.loadFeedAd(
            PangleUtils.getScreenWidthInPx(requireActivity()),
            PangleUtils.dp2px(requireContext(), 200.0f),
            1,
            requireActivity(),
            object : Draw2Pangle.Callback {

                override fun onSuccess(adList: List<TTFeedAd>?) {
                    // The result can arrive after the fragment is detached or its view destroyed,
                    // when requireActivity would throw and the container would belong to a dead
                    // view, so the ad is shown only while both are present.
                    if (isAdded && view != null && adList != null && adList.size > 0) {
                        ttFeedAdList = adList
                        draw2Pangle.showFeedAd(adList[0], binding.adContainer, requireActivity(), object : Draw2Pangle.CallbackShow {
                            override fun onShowList(ttNativeAd: TTNativeAd?) {
                            }

                        })
                    }
                }

                // Load failures are ignored, leaving the container as laid out.
                override fun onFail(error: String?) {
                }

            })
    }

    /**
     * Updates both the field and the view model, so the next choosePath starts here and convert
     * builds its target path from this folder.
     */
    override fun onPathSelected(dir: String) {
        binding.textOutPath.setText(dir)
        viewModel.outputPath = dir
    }

    /**
     * An emptied field yields an empty string rather than null, so the base class keeps it instead
     * of falling back to defaultPdfName.
     */
    override fun getInputFileName(): String? {
        return binding.textPdfName.text?.toString()
    }

    private fun initView() {
        // 设置返回键
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            requireActivity().finish()
        }

        // Only type 0 gets the first title; every other type, including 2 and 3, shows the second.
        val title = if (viewModel.convertType == 0) R.string.text_pdf_to_image else R.string.text_image_to_pdf
        binding.topBarLayout.setTitle(title)

        // 输入和输出信息
        binding.textPdfName.isEnabled = viewModel.convertType == 1
        binding.textPdfName.setText(viewModel.defaultPdfName)
        binding.textOutPath.setText(viewModel.outputPath)
        binding.textOutPath.isSelected = true
        // Picking a folder routes back into onPathSelected above.
        binding.btnChoosePath.onThrottleClick { choosePath() }

        // 转换按钮
        binding.btnConvert.onThrottleClick { convert() }
    }
}
