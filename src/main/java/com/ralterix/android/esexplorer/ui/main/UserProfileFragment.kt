/*
 * Builds the user profile screen: nickname, avatar, VIP badge, a menu of account and info actions,
 * and one feed ad. onCreateView inflates the binding, initView wires click handlers and the
 * status-bar padding, and collectFlow then observes the activity-shared view model's user and VIP
 * flows while the view is at least STARTED. updateLoginUI caches the latest UserInfo so the avatar
 * and nickname clicks can check guest status. The ad is requested separately in lazyLoad and
 * placed into adContainer.
 */
package com.ralterix.android.esexplorer.ui.main

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentUserProfileBinding
import com.ralterix.android.esexplorer.dialog.CustomerQRCodeDialog
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.requestImageMediaPermission
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.extensions.successToast
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.pangle.Draw2Pangle
import com.ralterix.android.esexplorer.pangle.PangleUtils
import com.ralterix.android.esexplorer.ui.BaseLazyFragment
import com.ralterix.android.esexplorer.ui.SimpleBrowserActivity
import com.ralterix.android.esexplorer.ui.login.LoginActivity
import com.ralterix.android.esexplorer.ui.settings.AboutUsActivity
import com.ralterix.android.esexplorer.ui.settings.FeedbackActivity
import com.ralterix.android.filemanager.helper.SingleMediaScanner
import com.ralterix.android.kit.utils.BitmapUtils
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.UserInfo
import com.ralterix.android.utils.LOG
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent

class UserProfileFragment : BaseLazyFragment(), KoinComponent {

    private lateinit var binding: FragmentUserProfileBinding
    /**
     * activityViewModel scopes the view model to the host activity, so fragments of that activity
     * share one instance and its flows.
     */
    internal val viewModel by activityViewModel<UserProfileViewModel>()
    /**
     * Read from Koin properties, falling back to an empty string when the property is not defined.
     */
    private val policyUrl: String = getKoin().getProperty("policyUrl", "")
    private val serviceUrl: String = getKoin().getProperty("serviceUrl", "")
    var draw2Pangle: Draw2Pangle = Draw2Pangle()
    var ttFeedAdList: MutableList<TTFeedAd>? = null
    /**
     * Stays null until localUserInfoFlow emits a non-null value, and while it is null the avatar
     * and nickname clicks do nothing.
     */
    private var userInfo: UserInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    override fun lazyLoad() {
        val width = PangleUtils.getScreenWidthInPx(requireActivity())
        val height = PangleUtils.dp2px(requireContext(), 200f)
        // Requests a single ad, sized to the full screen width and 200 dp tall.
        draw2Pangle.loadFeedAd(width, height, 1, requireActivity(), object : Draw2Pangle.Callback {
            override fun onSuccess(list: MutableList<TTFeedAd>?) {
                // The load callback can arrive after the fragment is detached, when
                // requireActivity would throw, so the result is dropped.
                if (!isAdded) return
                if (list != null && list.size > 0) {
                    ttFeedAdList = list
                    // 只请求了1条广告，取第一条显示
                    val tmpTTFeedAd = list.get(0)
                    draw2Pangle.showFeedAd(
                        tmpTTFeedAd,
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

    private fun initView() {
        // The save runs only inside the lambda passed to requestImageMediaPermission, so the file
        // is written from that permission callback rather than directly on click.
        binding.btnCustomerService.onThrottleClick {
            CustomerQRCodeDialog(requireContext()) {
                requestImageMediaPermission {
                    saveQRCode(R.drawable.image_customer_qrcode)
                }
            }.show()
        }

        binding.btnFeedback.onThrottleClick {
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }

        binding.itemAboutUs.onThrottleClick {
            startActivity(Intent(activity, AboutUsActivity::class.java))
        }

        binding.itemUserAgreement.onThrottleClick {
            SimpleBrowserActivity.launch(requireContext(), serviceUrl, "用户协议")
        }

        binding.itemPrivacyPolicy.onThrottleClick {
            SimpleBrowserActivity.launch(requireContext(), policyUrl, "隐私政策")
        }

        binding.itemLogout.onThrottleClick {
            // Runs in the view lifecycle scope, so the suspend call is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.logout() }
        }

        binding.itemUnregister.onThrottleClick {
            viewLifecycleOwner.lifecycleScope.launch {
                // The Loading case is handled by doing nothing, so only a final Success or Error
                // shows a toast.
                when (val response = viewModel.unregister()) {
                    is Result.Error -> toast(response.error.errorMessage)
                    is Result.Success -> successToast("注销成功")
                    is Result.Loading -> {}
                }
            }
        }

        // 游客点击头像或昵称进入登录
        binding.avatar.onThrottleClick { if (userInfo?.isGuest == true) LoginActivity.launch(requireContext()) }
        binding.textNickname.onThrottleClick { if (userInfo?.isGuest == true) LoginActivity.launch(requireContext()) }

        // Replaces only the top padding with the status bar height, keeping left, right and
        // bottom, so the content starts below the status bar.
        val root = binding.root
        val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(requireContext())
        root.setPadding(
            root.paddingLeft,
            statusBarHeight,
            root.paddingRight,
            root.paddingBottom
        )
    }

    /**
     * Decodes the drawable, writes it as a timestamped .jpg into the public Pictures directory,
     * then runs the media scanner on that file. Any exception, including a null bitmap hitting the
     * !! assertion, is logged and no toast is shown.
     */
    internal fun saveQRCode(drawable: Int) {
        try {
            val img = BitmapFactory.decodeResource(resources, drawable)
            val file = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ), "qrcode_${System.currentTimeMillis()}.jpg"
            )
            // with(BitmapUtils) brings its save extension on Bitmap into scope.
            with(BitmapUtils) { img!!.save(file) }
            SingleMediaScanner(requireContext(), file)
            successToast("保存成功")
        } catch (e: Exception) {
            LOG.e("saveQRCodeError", e)
        }
    }

    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // restarts them on return, so the UI is not updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null emissions are skipped, which leaves the last shown user and the cached
                    // userInfo unchanged.
                    viewModel.localUserInfoFlow.collectLatest {
                        it?.let { updateLoginUI(it) }
                    }
                }
                launch {
                    viewModel.vipFlow.collectLatest {
                        // A null VIP value hides the badge, the same as false.
                        binding.imageVip.show(it == true)
                    }
                }
            }
        }
    }

    private fun updateLoginUI(userInfo: UserInfo) {
        this.userInfo = userInfo
        binding.textNickname.text = userInfo.nickname
        // Coil loads the avatar asynchronously and shows the app logo if the load fails.
        binding.avatar.load(userInfo.avatar) { error(R.drawable.icon_app_logo) }
        // 退出登录、注销账号只对已登录用户显示
        binding.loginGroup.show(!userInfo.isGuest)
    }
}
