/*
 * Shows the result of a clean or accelerate run and places ads under it. createInstance stores a
 * byte total and a type as fragment arguments. onViewCreated first builds the view, then asks for
 * an interstitial ad and a feed ad. The type picks the title and message: a total of zero or less
 * gives a plain message, and a positive total gives a large blue size string followed by a success
 * phrase. The feed ad is sized to the screen width by 200dp, and the first ad returned is shown in
 * adContainer.
 */
package com.ralterix.android.esexplorer.ui.tools

import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.fragment.app.Fragment
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentTrashCleanResultBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.pangle.Draw2Pangle
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.PangleUtils
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.utils.SpanUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrDefault
import splitties.resources.color

class ProcessResultFragment : Fragment() {

    companion object {
        /**
         * type defaults to 0, which is TypeClean. Both values are written through argument
         * delegates, so they live in the fragment's arguments bundle.
         */
        fun createInstance(totalSize: Long, type: Int = 0): ProcessResultFragment {

            return ProcessResultFragment()
                .apply {
                    this.type=type
                    this.totalSize = totalSize

                }
        }

        /**
         * initView only compares against TypeClean, so any other value, not just 1, shows the
         * accelerate title and message.
         */
        const val TypeClean = 0
        const val TypeAccelerate = 1
    }

    private lateinit var binding: FragmentTrashCleanResultBinding
    /**
     * A missing argument reads as 0L, which leads initView to the "nothing found" message.
     */
    private var totalSize: Long by argOrDefault(0L)
    /**
     * This delegate has no default, so reading it before it is set fails. createInstance always
     * sets it.
     */
    private var type: Int by arg()
    /**
     * Set only in the feed callback when at least one ad arrives, and otherwise left null.
     */
    var ttFeedAdList: MutableList<TTFeedAd>? = null
    var draw2Pangle: Draw2Pangle = Draw2Pangle()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTrashCleanResultBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs first so the top bar and result text are in place before any ad callback
        // arrives.
        loadInsertAd()
        loadFeedAd()
    }

    fun loadFeedAd() {
        draw2Pangle.loadFeedAd(
            PangleUtils.getScreenWidthInPx(requireActivity()),
            PangleUtils.dp2px(requireContext(),200f), 1, requireActivity(),
            object : Draw2Pangle.Callback {
                override fun onSuccess(mTTAd: MutableList<TTFeedAd>?) {
                    // The callback can arrive after the fragment is detached or its view
                    // destroyed. In that case requireActivity would throw and binding could point
                    // to a dead view, so those cases and empty or null lists are ignored.
                    if (mTTAd != null && mTTAd.size > 0 && isAdded && view != null) {
                        ttFeedAdList = mTTAd
                        // Only the first ad is shown, even when the list holds more than one.
                        draw2Pangle.showFeedAd(
                            mTTAd[0],
                            binding.adContainer,
                            requireActivity(),
                            object : Draw2Pangle.CallbackShow {
                                override fun onShowList(ttNativeAd: TTNativeAd?) {
                                }
                            })
                    }

                }

                override fun onFail(error: String?) {
                }

            })
    }

    fun loadInsertAd() {
        // When isAddPangle is false, no interstitial request is made.
        if (Values.isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(requireActivity(), object : InsertPangle.Callback {
                override fun onSuccess() {
                }

                override fun onFail(error: String) {
                }
            })
        }
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(requireActivity())
        // Both the back button and the complete button finish the host activity, not just this
        // fragment.
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick { requireActivity().finish() }
        binding.topBarLayout.setTitle(if (type == TypeClean)  R.string.text_trash_clean else  R.string.text_accelerate)
        binding.btnComplete.onThrottleClick { requireActivity().finish() }
        // Covers both a true zero total and the 0L default from a missing argument.
        if (totalSize <= 0) {
            binding.textResult.text =if (type == TypeClean) "手机很干净，没有发现垃圾～扫描完成" else "您的手机后台很干净～ 加速成功"
        } else {

            // The size string is 24dp in primaryBlue, since the true flag makes AbsoluteSizeSpan
            // use dip, and the same suffix follows it for both types.
            binding.textResult.text = buildSpannedString {
                append(
                    SpanUtils.makeSpan(
                        totalSize.toHumanReadableSize(),
                        AbsoluteSizeSpan(24, true), ForegroundColorSpan(color(R.color.primaryBlue))
                    )
                )
                append(" 已成功清理")


            }
        }

    }
}
