package com.ralterix.android.esexplorer

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.MainTestSupport.app
import com.ralterix.android.esexplorer.MainTestSupport.dialogTexts
import com.ralterix.android.esexplorer.MainTestSupport.openProfile
import com.ralterix.android.esexplorer.MainTestSupport.shownDialog
import com.ralterix.android.esexplorer.MainTestSupport.startMain
import com.ralterix.android.esexplorer.MainTestSupport.waitUntil
import com.ralterix.android.esexplorer.ui.login.LoginActivity
import com.ralterix.android.esexplorer.wxapi.WXEntryActivity
import com.ralterix.android.repository.datastore.UserDataStore
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** C7, C8: login opened from the profile tab while the stored user is a guest. */
@RunWith(RobolectricTestRunner::class)
class MainLoginTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = FakeBackend.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = FakeBackend.stop()
    }

    // The user store outlives one test's App, so each test starts from a cleared one (a fresh install).
    @Before
    fun clearUser() = runBlocking { GlobalContext.get().get<UserDataStore>().clearAll() }

    @After
    fun tearDown() = stopKoin()

    private fun storedUser() = runBlocking { GlobalContext.get().get<UserDataStore>().userInfoFlow().first() }

    /** Profile tab -> tap the guest's avatar -> the login screen it starts. */
    private fun openLogin(): LoginActivity {
        val main = startMain()
        openProfile(main)
        waitUntil { storedUser()?.isGuest == true && main.findViewById<TextView>(R.id.text_nickname)!!.text.startsWith("游客") }
        main.findViewById<View>(R.id.avatar)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun phoneLoginWithVerifyCode() {
        val login = openLogin()
        login.findViewById<View>(R.id.btn_phone_login)!!.performClick()
        waitUntil { login.findViewById<View>(R.id.edit_phone)?.isShown == true }
        login.findViewById<EditText>(R.id.edit_phone)!!.setText("13800138000")
        val send = login.findViewById<TextView>(R.id.btn_send_code)!!
        // the agreement box gates sending: a confirmation, whose confirm only ticks the box
        send.performClick()
        waitUntil { shownDialog(R.id.btn_sure) != null }
        assertTrue(dialogTexts().any { it.startsWith("登录前请您先阅读并同意") })
        shownDialog(R.id.btn_sure)!!.findViewById<View>(R.id.btn_sure)!!.performClick()
        waitUntil { login.findViewById<CheckBox>(R.id.checkbox)!!.isChecked }
        assertFalse("/login/sendVerifyCode" in FakeBackend.calls)
        send.performClick()
        waitUntil { send.text.startsWith("重新获取（") }
        assertFalse(send.isEnabled)
        login.findViewById<EditText>(R.id.edit_verify_code)!!.setText(FakeBackend.lastVerifyCode("13800138000"))
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        waitUntil { "登录成功" in dialogTexts() }
        waitUntil { login.isFinishing && storedUser()?.isGuest == false }
        assertEquals("138****8000", storedUser()!!.nickname)
    }

    @Test
    fun wechatLoginThroughEntryActivity() {
        val login = openLogin()
        login.findViewById<CheckBox>(R.id.checkbox)!!.isChecked = true
        login.findViewById<View>(R.id.btn_wechat_login)!!.performClick()
        waitUntil { "您尚未安装微信" in dialogTexts() }

        // WeChat's answer to the auth request, sent by its SDK to the app's WXEntryActivity
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code-1"; state = "menu" }
        val extras = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; bundle = extras })
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(entry.isFinishing)
        waitUntil { "登录成功" in dialogTexts() && storedUser()?.isGuest == false }
        assertTrue("/login/doRegisterByWechat" in FakeBackend.calls)
        assertTrue(storedUser()!!.nickname!!.startsWith("微信用户"))
    }
}
