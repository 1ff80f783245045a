/*
 * Runs a phone-number login screen. The user enters a phone number and a verification code,
 * accepts an agreement checkbox, requests a code, then logs in. The fragment shares LoginViewModel
 * with its host activity and calls it for the agreement text, code sending, login and the resend
 * countdown. Text watchers keep the login button enabled only while both fields hold text, and a
 * collected countdown flow switches the send-code button between its idle label and a disabled
 * ticking label. Both actions run the same checks before calling the view model, and a successful
 * login finishes the activity.
 */
package com.ralterix.android.esexplorer.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.FragmentPhoneLoginBinding
import com.ralterix.android.esexplorer.dialog.MessageConfirmDialog
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.successToast
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.repository.network.Result
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PhoneLoginFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws. It is never cleared, so it keeps
     * pointing at the last inflated view.
     */
    lateinit var binding: FragmentPhoneLoginBinding

    /**
     * Scoped to the host activity, so the countdown state outlives this fragment being popped and
     * shown again within the same activity.
     */
    private val viewModel: LoginViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhoneLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    private fun initView() {

        val leftBackImageButton = binding.topBarLayout.addLeftBackImageButton()

        leftBackImageButton.onThrottleClick {
            // Pops the top entry of the activity's back stack synchronously, which normally
            // removes this screen.
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }

        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on every edit, so the login button tracks both fields as the user types.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.editVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnSendCode.onThrottleClick {
            sendVerifyCode()
        }
        binding.btnLogin.onThrottleClick {
            phoneLogin()
        }

        // Without this movement method, clickable spans in the agreement text would not react to
        // taps.
        binding.checkbox.movementMethod = LinkMovementMethod.getInstance()
        binding.checkbox.text = viewModel.buildAgreementContent(requireContext())

        // Sets the starting state: the button is disabled while both fields are empty.
        updateLoginButtonState()

    }

    private fun collectFlow() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection keeps running while the view is at least CREATED, even when stopped. It
            // is cancelled when the view is destroyed, so the binding writes below only reach a
            // live view.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.countDownState.collect { state ->
                        when(state) {
                            is CountDownUiState.Idle -> {
                                binding.btnSendCode.isEnabled = true
                                binding.btnSendCode.text = context!!.resources.getText(R.string.text_send_code)
                            }
                            is CountDownUiState.Tick -> {
                                binding.btnSendCode.isEnabled = false
                                // A Tick with 45 seconds left shows the label with (45s). The
                                // button stays disabled until the state returns to Idle.
                                binding.btnSendCode.text = "重新获取（${state.secondsUntilFinished}s）"
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Checks run in this order: agreement, empty phone, then exact length. A 10-character phone
     * gets the format toast, while any 11 characters pass.
     */
    private fun sendVerifyCode() {

        viewLifecycleOwner.lifecycleScope.launch{

            val isAgree = binding.checkbox.isChecked
            val phone = binding.editPhone.text?.toString()?:""

            if(!isAgree) {
                // The dialog's callback only ticks the checkbox. The code is not requested until
                // the user taps again.
                MessageConfirmDialog(requireContext()) { binding.checkbox.isChecked = true }.setDialogTitle(viewModel.buildLoginConfirmText(requireContext())).show()
                return@launch
            }

            if(phone.isBlank()) {
                toast("请输入手机号码")
                return@launch
            }

            if(phone.length != 11) {
                toast("手机号码格式不正确")
                return@launch
            }

            // The countdown starts only on Success, so a failed request leaves the button ready to
            // resend at once.
            when( val response = viewModel.sendVerifyCode(phone)) {
                is Result.Error -> { toast(response.error.errorMessage) }
                is Result.Success -> {
                    successToast("验证码已成功发送到您的手机")
                    viewModel.startCountDown()
                }
                is Result.Loading -> {}
            }

        }

    }

    private fun phoneLogin() {

        viewLifecycleOwner.lifecycleScope.launch {

            val isAgree = binding.checkbox.isChecked
            val phone = binding.editPhone.text?.toString()?:""
            val verifyCode = binding.editVerifyCode.text?.toString()?:""

            if(!isAgree) {
                MessageConfirmDialog(requireContext()) { binding.checkbox.isChecked = true }.setDialogTitle(viewModel.buildLoginConfirmText(requireContext())).show()
                return@launch
            }

            if(phone.isBlank()) {
                toast("请输入手机号码")
                return@launch
            }

            if(phone.length != 11) {
                toast("手机号码格式不正确")
                return@launch
            }

            if(verifyCode.isBlank()) {
                toast("请输入验证码")
                return@launch
            }

            // Loading is ignored here, so only Success or Error change the screen.
            when( val response = viewModel.phoneLogin(phone, verifyCode)) {
                is Result.Error -> { toast(response.error.message) }
                is Result.Success -> {
                    // The block given to successToast hides the keyboard and finishes the
                    // activity, ending the login flow.
                    successToast("登录成功") {
                        QMUIKeyboardHelper.hideKeyboard(binding.editVerifyCode)
                        requireActivity().finish()
                    }
                }
                is Result.Loading -> {}
            }

        }

    }

    /**
     * The button needs only non-empty fields. For example, a whitespace-only code still enables
     * it, but phoneLogin then rejects it with isBlank.
     */
    private fun updateLoginButtonState() {
        val phoneLength = binding.editPhone.text?.length ?: 0
        val verifyCodeLength = binding.editVerifyCode.text?.length ?: 0
        binding.btnLogin.isEnabled = phoneLength > 0 && verifyCodeLength > 0
    }
}
