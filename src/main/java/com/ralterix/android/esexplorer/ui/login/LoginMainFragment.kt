/*
 * Shows the login entry screen, which offers WeChat login or a switch to phone login. WeChat login
 * needs the agreement checkbox ticked, and a confirm dialog can tick it first. The view model is
 * shared through the host activity and starts the WeChat request. It also exposes the auth state,
 * which this fragment collects while started. On success, the returned code is exchanged with the
 * server and the activity finishes; on error, the message is shown.
 */
package com.ralterix.android.esexplorer.ui.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentLoginMainBinding
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.successToast
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.wx.WechatAuthHelper.WechatAuthState
import com.ralterix.android.repository.network.Result
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoginMainFragment: Fragment() {
    private lateinit var binding: FragmentLoginMainBinding
    /**
     * Scoped to the host activity, so the same instance survives this fragment being replaced by
     * the phone login screen.
     */
    internal val viewModel by activityViewModel<LoginViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginMainBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    private fun initView(){
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            requireActivity().finish()
        }

        binding.btnWechatLogin.onThrottleClick {
            if (binding.checkbox.isChecked) {
                viewModel.requestWechatRegister()
            } else {
                // The callback ticks the checkbox before requesting, so a later tap goes straight
                // to the request without the dialog.
                val loginConfirmDialog = MessageConfirmDialog(requireContext()) {
                    binding.checkbox.isChecked = true
                    viewModel.requestWechatRegister()
                }.setDialogTitle(viewModel.buildLoginConfirmText(requireContext()))
                loginConfirmDialog.show()
            }
        }
        binding.btnPhoneLogin.onThrottleClick {
            // allowStateLoss lets the swap happen even after state is saved; the back stack entry
            // lets back return here.
            requireActivity().supportFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.fragment_container, PhoneLoginFragment())
                setReorderingAllowed(true)
                addToBackStack(null)
            }
        }
        // Needed so tapping link spans inside the agreement text is handled instead of only
        // toggling the box.
        binding.checkbox.movementMethod = LinkMovementMethod.getInstance()
        binding.checkbox.text = viewModel.buildAgreementContent(requireContext())
    }

    /**
     * 微信授权结果：拿到 code 后向服务端登录
     */
    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves STARTED and starts again on return, so results
            // arriving in the background are handled on resume.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.wechatAuthStateFlow.collect { state ->
                    when (state) {
                        is WechatAuthState.WechatAuthSuccess -> {
                            // Resetting first keeps a restarted collector from handling the same
                            // code twice if the flow replays its latest value.
                            viewModel.resetWechatAuthState()
                            // Suspends here until the server answers; Loading needs no handling.
                            when (val response = viewModel.wechatRegister(state.code)) {
                                is Result.Error -> toast(response.error.errorMessage)
                                is Result.Success -> successToast("登录成功") { requireActivity().finish() }
                                is Result.Loading -> {}
                            }
                        }
                        is WechatAuthState.Error -> {
                            viewModel.resetWechatAuthState()
                            toast(state.message)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
