/*
 * Backs the login screen with two sign-in paths, WeChat authorisation and phone number plus
 * verification code, and builds the agreement text shown beside them. WeChat state lives in the
 * injected helper and is re-exposed here as a flow. Network calls go through the injected
 * repository on the IO dispatcher and must be called from a coroutine. The countdown flow drives
 * the resend timer for verification codes.
 */
package com.ralterix.android.esexplorer.ui.login

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.utils.UrlClickableSpan
import com.ralterix.android.esexplorer.wx.WechatAuthHelper
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.utils.SpanUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import splitties.resources.color

class LoginViewModel : ViewModel(), KoinComponent {
    private val loginRepository: LoginRepository by inject()
    private val wechatAuthHelper: WechatAuthHelper by inject()
    /**
     * Koin properties are read once, at construction, and fall back to the given default when the
     * property is not set.
     */
    private val policyUrl: String = getKoin().getProperty("policyUrl", "")
    private val serviceUrl: String = getKoin().getProperty("serviceUrl", "")

    /**
     * This is the helper's own flow, so the request and reset calls below change what collectors
     * of it see.
     */
    val wechatAuthStateFlow: StateFlow<WechatAuthHelper.WechatAuthState> = wechatAuthHelper.authStateFlow
    /**
     * 请求微信注册/登录
     */
    fun requestWechatRegister() {
        wechatAuthHelper.requestWechatAuth()
    }

    /**
     * 重置微信授权状态
     */
    fun resetWechatAuthState() {
        wechatAuthHelper.reset()
    }

    /**
     * Takes the code returned by WeChat authorisation and exchanges it for a login response.
     */
    suspend fun wechatRegister(code: String): Result<LoginResponse> =
        withContext(Dispatchers.IO) { loginRepository.wechatLogin(code) }

    //---------手机号登录----------------start
    /**
     * 手机号登录/注册 验证码倒计时
     */

    val countDownState = MutableStateFlow<CountDownUiState>(CountDownUiState.Idle)

    suspend fun sendVerifyCode(phoneNumber: String): Result<Unit> =
        withContext(Dispatchers.IO) { loginRepository.sendVerifyCode(phoneNumber) }


    suspend fun phoneLogin(phoneNumber: String, verifyCode: String): Result<LoginResponse> =
        withContext(Dispatchers.IO) { loginRepository.phoneLogin(phoneNumber, verifyCode) }


    /**
     * 开始倒计时
     */
    fun startCountDown() {
        // Runs in viewModelScope, so the countdown stops if the ViewModel is cleared.
        viewModelScope.launch {
            // Emits Tick(60), Tick(59) and so on down to Tick(1), one second apart, which is about
            // 60 seconds before the state returns to Idle.
            for (i in 60 downTo 1) {
                countDownState.value = CountDownUiState.Tick(i)
                delay(1000)
            }
            countDownState.value = CountDownUiState.Idle
        }
    }

    //---------手机号登录----------------end
    /**
     * 用户协议和隐私政策文案
     */
    fun buildAgreementContent(context: Context): CharSequence {
        // The builder is copied into a SpannedString, so the returned text cannot be changed by
        // the caller.
        return SpannableStringBuilder().apply {
            append("已阅读并同意")
            append(
                SpanUtils.makeSpan(
                    "《用户协议》",
                    UrlClickableSpan(
                        serviceUrl,
                        context.color(R.color.primaryBlue),
                        title = "用户协议"
                    )
                )
            )
            append("和")
            append(
                SpanUtils.makeSpan(
                    "《隐私政策》",
                    UrlClickableSpan(
                        policyUrl,
                        context.color(R.color.primaryBlue),
                        title = "隐私政策"
                    )
                )
            )
        }.let { SpannedString(it) }
    }

    /**
     * Same two links as buildAgreementContent in the same order, but with a different lead-in
     * sentence, for the prompt shown when login is attempted before agreeing.
     */
    fun buildLoginConfirmText(context: Context): CharSequence {
        return SpannableStringBuilder().apply {
            append("登录前请您先阅读并同意")
            append(
                SpanUtils.makeSpan(
                    "《用户协议》",
                    UrlClickableSpan(
                        serviceUrl,
                        context.color(R.color.primaryBlue),
                        title = "用户协议"
                    )
                )
            )
            append("和")
            append(
                SpanUtils.makeSpan(
                    "《隐私政策》",
                    UrlClickableSpan(
                        policyUrl,
                        context.color(R.color.primaryBlue),
                        title = "隐私政策"
                    )
                )
            )
        }.let { SpannedString(it) }
    }
}
