/*
 * Decides which request parameters are AES-encrypted before they go into a parameter map, and
 * declares the app's Koin dependency graph. putParams asks shouldEncrypt, which checks exempt URLs
 * first and exempt keys second, and only then calls encrypt with the given key. appModule
 * registers app-wide singletons, a dialog scoped to MainActivity and a WeChat API instance, and
 * pulls in the other modules.
 */
package com.ralterix.android.esexplorer

import android.content.Context
import com.ralterix.android.esexplorer.dialog.VipDialog
import com.ralterix.android.esexplorer.dialog.VipDialogImpl
import com.ralterix.android.esexplorer.ui.analysis.file.FileItemSingleton
import com.ralterix.android.esexplorer.ui.main.MainActivity
import com.ralterix.android.esexplorer.utils.MemoryStatus
import com.ralterix.android.esexplorer.wx.WechatAuthHelper
import com.ralterix.android.repository.repositoryModule
import com.ralterix.android.utils.AESUtil
import com.ralterix.android.utils.LOG
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.koin.dsl.module

/**
 * Parameters with these keys are stored as plain text.
 */
private val noEncryptKeys =
    setOf("appClient", "channel", "version", "token", "projectId", "doublePointSecret")

private val noEncryptUrls =
    setOf("login/doRegisterByWechat", "login/doRegisterByMobile", "login/sendVerifyCode")

// Without an AES key the value is passed through unencrypted
private fun encrypt(content: String, aesKey: String?): String =
    if (!aesKey.isNullOrEmpty()) AESUtil.encrypt(content, aesKey) else content

private fun shouldEncrypt(requestUrl: String, key: String): Boolean {
    // Substring match: "api/login/sendVerifyCode?x=1" is exempt too, and an exempt URL leaves
    // every key unencrypted.
    if (noEncryptUrls.any { requestUrl.contains(it) }) {
        return false
    }
    return key !in noEncryptKeys
}

internal fun HashMap<String, String?>.putParams(
    requestUrl: String,
    key: String,
    value: String,
    keyConfig: String?
) {
    // Example: key "phone" on "user/update" is encrypted; key "token" is not.
    if (shouldEncrypt(requestUrl, key)) {
        put(key, encrypt(value, keyConfig))
    } else {
        put(key, value)
    }
}

private val adModule = module {
}

val appModule = module {
    single{

    }
    single {
        AppInitial()
    }
    // MainActivity 作用域专属的实例

    scope<MainActivity> {
        scoped<VipDialog> { VipDialogImpl() }
    }

    single<IWXAPI> {
        // The "wechatAppId" property must be loaded into Koin before this single is first
        // resolved.
        val appId = getProperty<String>("wechatAppId")
        LOG.d("wechatAppId ${appId}")
        WXAPIFactory.createWXAPI(get<Context>(), appId, true)
    }

    single {
        WechatAuthHelper()
    }

    single { MemoryStatus() }

    single { FileItemSingleton() }
    // Loading appModule also loads every module listed here.
    includes(
        coroutineScopeModule,
        coilModule,
        adModule,
        interceptorModule,
        repositoryModule,
        flavorModule,
        viewModelModule,
        packageModule,
    )
}
