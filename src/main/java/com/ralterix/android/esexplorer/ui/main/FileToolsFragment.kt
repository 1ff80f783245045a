/*
 * Shows the file tools page: a set of tool buttons that open search, zip and unzip records, PDF
 * and image conversion, acceleration and trash cleaning, plus one feed ad area. onAttach takes the
 * host activity as a SearchPage. onCreateView inflates the binding, and onViewCreated then wires
 * the clicks. lazyLoad, called by BaseLazyFragment, requests the ad and renders the first returned
 * item into adContainer.
 */
package com.ralterix.android.esexplorer.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ralterix.android.esexplorer.databinding.FragmentFileToolsBinding
import com.ralterix.android.esexplorer.extensions.onPermissionClick
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.requestExternalStorageManager
import com.ralterix.android.esexplorer.pangle.Draw2Pangle
import com.ralterix.android.esexplorer.pangle.PangleUtils
import com.ralterix.android.esexplorer.ui.BaseLazyFragment
import com.ralterix.android.esexplorer.ui.record.zip.ZipRecordActivity
import com.ralterix.android.esexplorer.ui.search.SearchPage
import com.ralterix.android.esexplorer.ui.tools.accelerate.DeviceAccelerateActivity
import com.ralterix.android.esexplorer.ui.tools.clean.TrashCleanActivity
import com.ralterix.android.esexplorer.ui.tools.img2pdf.ImagePagerActivity
import com.ralterix.android.esexplorer.ui.tools.pdf2img.PdfPagerActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class FileToolsFragment : BaseLazyFragment() {

    /**
     * Assigned in onCreateView, so initView and the ad callback can only use it after the view
     * exists.
     */
    private lateinit var binding: FragmentFileToolsBinding
    /**
     * The host activity, cast in onAttach; the search button calls it to switch to the search
     * page.
     */
    private lateinit var searchPage: SearchPage
    /**
     * Both loads and shows the ad in lazyLoad.
     */
    var draw2Pangle: Draw2Pangle = Draw2Pangle()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast on a host that doesn't implement SearchPage, so the search click never reads
        // an uninitialized field.
        if (context is SearchPage) {
            searchPage = context
        } else {
            throw IllegalStateException("activity must implement SearchPage")
        }
    }

    /**
     * Holds the whole successful ad list, though only its first item is shown.
     */
    var ttFeedAdList: List<TTFeedAd>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFileToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun lazyLoad() {
        // The ad slot is the full screen width in pixels and 200 dp tall, converted with
        // PangleUtils.dp2px.
        draw2Pangle.loadFeedAd(PangleUtils.getScreenWidthInPx(requireActivity()),PangleUtils.dp2px(this.requireContext(),200f), 1, requireActivity(), object : Draw2Pangle.Callback {
            // Failures are ignored, so adContainer stays as laid out.
            override fun onFail(error: String?) {

            }

            override fun onSuccess(list: MutableList<TTFeedAd>?) {
                // The callback can arrive after the fragment is detached, when requireActivity
                // would throw, so it returns early.
                if (!isAdded) return
                if (list != null) {
                    // Null and empty lists both skip showing.
                    if (list.size > 0) {
                        ttFeedAdList = list
                        val ad = list.get(0)
                        draw2Pangle.showFeedAd(ad, binding.adContainer, requireActivity(), object :
                            Draw2Pangle.CallbackShow {
                            override fun onShowList(ttNativeAd: TTNativeAd?) {
                            }

                        })
                    }
                }
            }

        })
    }

    private fun initView() {

        // Top padding becomes the status bar height so content starts below it; the other three
        // paddings are kept.
        binding.root.setPadding(
            binding.root.paddingLeft,
            QMUIDisplayHelper.getStatusBarHeight(requireContext()),
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
        binding.btnSearch.onPermissionClick {
            searchPage.showSearchFragment()
        }

        with(binding) {
            // Search, zip, unzip, accelerate and clean use onPermissionClick, while the two PDF
            // tools use onThrottleClick and pass their launch as a block to
            // requestExternalStorageManager.
            actionZip.onPermissionClick {
                ZipRecordActivity.launchZip(requireContext())
            }
            actionUnzip.onPermissionClick {
                ZipRecordActivity.launchUnzip(requireContext())
            }

            actionPdf2image.onThrottleClick {
                requestExternalStorageManager {
                    startActivity(Intent(activity, PdfPagerActivity::class.java))
                }
            }

            actionImage2pdf.onThrottleClick {
                requestExternalStorageManager {
                    startActivity(Intent(activity, ImagePagerActivity::class.java))
                }
            }
            actionAccelerate.onPermissionClick {
                startActivity(Intent(activity, DeviceAccelerateActivity::class.java))
            }
            actionCleanTrash.onPermissionClick {
                startActivity(Intent(activity, TrashCleanActivity::class.java))
            }

        }
    }
}
