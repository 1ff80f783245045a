/*
 * Starts a WeChat sign-in request through the injected IWXAPI and exposes its progress as a
 * StateFlow that begins at Idle. The app id is registered when the helper is built.
 * requestWechatAuth moves the state to Loading or Error, and any later state arrives only through
 * updateAuthState.
 */
package com.ralterix.android.esexplorer.wx

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WechatAuthHelper : KoinComponent {

    // 微信 API 实例
    private val wxApi: IWXAPI by inject()

    // 微信 AppId
    private val appId: String? = getKoin().getProperty("wechatAppId")

    // 初始化微信 API
    init {
        wxApi.registerApp(appId)
    }

    private val _authState = MutableStateFlow<WechatAuthState>(WechatAuthState.Idle)

    val authStateFlow: StateFlow<WechatAuthState> = _authState.asStateFlow()

    fun updateAuthState(newState: WechatAuthState) {
        _authState.value = newState
    }

    fun reset() {
        updateAuthState(WechatAuthState.Idle)
    }

    // 调起微信登录
    fun requestWechatAuth() {
        // If the app is not installed, no request is sent and the state goes straight to Error.
        if (wxApi.isWXAppInstalled) {
            updateAuthState(WechatAuthState.Loading)
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "menu"
            wxApi.sendReq(req)
        } else {
            updateAuthState(WechatAuthState.Error("您尚未安装微信"))
        }
    }

    sealed interface WechatAuthState {
        data object Idle : WechatAuthState
        data object Loading : WechatAuthState
        data class WechatAuthSuccess(val code: String) : WechatAuthState
        data class Error(val message: String?) : WechatAuthState
    }
}
