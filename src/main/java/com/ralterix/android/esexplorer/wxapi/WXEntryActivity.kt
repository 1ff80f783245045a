/*
 * Receives callbacks from the WeChat SDK. Each launching intent, whether the first or a later one,
 * is handed to the injected IWXAPI, which calls back onReq or onResp on this activity. onResp
 * turns a SendAuth response into a WechatAuthState for the injected WechatAuthHelper: the code on
 * success, or an error message otherwise. The activity then closes itself.
 */
package com.ralterix.android.esexplorer.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ralterix.android.esexplorer.wx.WechatAuthHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 微信回调页面
 */
class WXEntryActivity : AppCompatActivity(),IWXAPIEventHandler, KoinComponent{
    private val wxapi: IWXAPI by inject()
    private val wechatAuthHelper: WechatAuthHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxapi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent before that intent is handled.
        setIntent(intent)
        wxapi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    /**
     * Only COMMAND_SENDAUTH responses update the auth state; any other type just finishes the
     * activity.
     */
    override fun onResp(response: BaseResp) {
        when (response.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // 授权登录是会回调该类型
                when (response.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // 用户同意登录授权请求
                        val authResp = (response as SendAuth.Resp)
                        wechatAuthHelper.updateAuthState(WechatAuthHelper.WechatAuthState.WechatAuthSuccess(authResp.code))
                    }
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                        // 用户拒绝登录授权请求
                        wechatAuthHelper.updateAuthState(WechatAuthHelper.WechatAuthState.Error("请求被拒绝"))
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        // 用户取消登录授权请求
                        wechatAuthHelper.updateAuthState(WechatAuthHelper.WechatAuthState.Error("操作取消"))
                    }
                    else -> {
                        // 其他错误未知
                        wechatAuthHelper.updateAuthState(WechatAuthHelper.WechatAuthState.Error("未知错误"))
                    }
                }
            }
        }
        // This runs after every response type, so the activity closes once any response has been
        // handled.
        finish()
    }
}
