/*
 * Exercises the profile tab: each test opens the main screen, selects tab 3 and waits for the
 * guest nickname, then clicks through login, logout, unregister, the customer QR code, feedback,
 * about and the user agreement. The fake backend serves the network calls, records their paths for
 * the checks, and returns the verify codes it issued so that phone login can finish. The stored
 * user is read from the Koin-provided UserDataStore on TestAppStart.io, and tips are read as the
 * texts of the dialogs currently showing.
 */
package com.ralterix.android.esexplorer

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.TestAppStart.app
import com.ralterix.android.esexplorer.TestAppStart.waitUntil
import com.ralterix.android.esexplorer.ui.main.MainActivity
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.time.Duration
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C7-C13: the profile tab and what it opens: login (phone, WeChat), the user, QR, feedback, about, agreements. */
@RunWith(RobolectricTestRunner::class)
class MainProfileTest {
    @After
    fun tearDown() = TestAppStart.reset()

    /**
     * Every test starts as a guest, whose nickname begins with the guest prefix.
     */
    private fun profile(): MainActivity {
        val main = TestAppStart.toMain().get() as MainActivity
        main.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(3)!!.select()
        waitUntil("the guest shown") { main.nickname().startsWith("游客") }
        return main
    }

    /**
     * A missing text gives "null" rather than an exception, so a wait on it just keeps polling.
     */
    private fun MainActivity.nickname() = findViewById<TextView>(R.id.text_nickname)?.text.toString()

    /**
     * The tests take the logout item's visibility as the sign that a user is logged in.
     */
    private fun MainActivity.loggedInShown() = findViewById<View>(R.id.item_logout)!!.isShown

    /**
     * Checks the started class by its short name relative to the package, then creates that
     * activity from the intent.
     */
    private fun MainActivity.clickAndStart(id: Int, name: String): Activity {
        findViewById<View>(id)!!.performClick()
        val intent = TestAppStart.nextStarted()
        assertEquals(name, intent.component!!.shortClassName)
        return TestAppStart.start(intent).get()
    }

    /**
     * First value of the user flow, read on TestAppStart.io; it can be null, hence the ?. in the
     * checks.
     */
    private fun storedUser() = TestAppStart.io { GlobalContext.get().get<UserDataStore>().userInfoFlow().first() }

    /** Texts of every showing dialog (tips, confirmations). */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    /**
     * Depth first; any TextView, buttons and edit fields included, adds its text.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Logs in through the repository and skips the login screen: request a code, then log in with
     * the one the fake backend recorded for that number.
     */
    private fun phoneLogin() = TestAppStart.io {
        val repo = GlobalContext.get().get<LoginRepository>()
        repo.sendVerifyCode("13900139000")
        repo.phoneLogin("13900139000", FakeBackend.lastVerifyCode("13900139000")!!)
    }

    @Test
    fun c7_guestTapsAvatarAndLogsInByPhoneWithAVerifyCode() {
        // For a guest the avatar opens the login page.
        val login = profile().clickAndStart(R.id.avatar, ".ui.login.LoginActivity")
        login.findViewById<View>(R.id.btn_phone_login)!!.performClick()
        waitUntil("the phone login page") { login.findViewById<View>(R.id.edit_phone)?.isShown == true }
        login.findViewById<EditText>(R.id.edit_phone)!!.setText("13800138000")
        val send = login.findViewById<TextView>(R.id.btn_send_code)!!
        // the agreement box gates sending: a confirmation, whose confirm only ticks the box
        send.performClick()
        waitUntil("the agreement confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_sure) != null }
        // The confirmation asks the user to read and agree first.
        assertTrue(dialogTexts().any { it.startsWith("登录前请您先阅读并同意") })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure)!!.performClick()
        assertTrue(login.findViewById<CheckBox>(R.id.checkbox)!!.isChecked)
        // Confirming only ticked the box; no code request has reached the backend yet.
        assertFalse("/login/sendVerifyCode" in FakeBackend.calls)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the next tap, after the click throttle
        send.performClick()
        // Sending starts a countdown on the button and disables it until it ends.
        waitUntil("the countdown") { send.text.startsWith("重新获取（") }
        assertFalse(send.isEnabled)
        // The code is the one the fake backend issued for this number.
        login.findViewById<EditText>(R.id.edit_verify_code)!!.setText(FakeBackend.lastVerifyCode("13800138000"))
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        waitUntil("the success tip") { "登录成功" in dialogTexts() }
        waitUntil("the user stored, the page closed") { login.isFinishing && storedUser()?.isGuest == false }
        // The nickname masks the middle of the number: 13800138000 keeps its first three and last
        // four digits, giving 138****8000.
        assertEquals("138****8000", storedUser()!!.nickname)
    }

    @Test
    fun c8_wechatLoginTellsWechatIsMissingThenLogsInWithTheCodeItsEntryActivityGets() {
        val login = profile().clickAndStart(R.id.text_nickname, ".ui.login.LoginActivity")
        // The agreement is ticked first so the WeChat button goes on without the confirmation.
        login.findViewById<CheckBox>(R.id.checkbox)!!.isChecked = true
        login.findViewById<View>(R.id.btn_wechat_login)!!.performClick()
        // The shadow package manager has no WeChat installed, so the app says it is missing.
        waitUntil("the not-installed tip") { "您尚未安装微信" in dialogTexts() }

        // WeChat's answer to the auth request, sent by its SDK to the app's WXEntryActivity
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code-1"; state = "menu" }
        val extras = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // MMessageActV2.send starts the app's entry activity with this content and bundle,
        // recorded as the next started intent.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; bundle = extras })
        // The entry activity handles the response and finishes at once.
        assertTrue(TestAppStart.start(TestAppStart.nextStarted()).get().isFinishing)
        waitUntil("the login") { "登录成功" in dialogTexts() && storedUser()?.isGuest == false }
        // The auth code leads to a WeChat register call on the backend.
        assertTrue("/login/doRegisterByWechat" in FakeBackend.calls)
        assertTrue(storedUser()!!.nickname!!.startsWith("微信用户"))
    }

    @Test
    fun c9_profileShowsTheStoredUserThenLogoutAndUnregister() {
        val main = profile()
        // A guest sees no logout item.
        assertFalse(main.loggedInShown())
        phoneLogin()
        waitUntil("the user shown") { main.nickname() == "139****9000" && main.loggedInShown() }
        // Logout clears the stored user.
        main.findViewById<View>(R.id.item_logout)!!.performClick()
        // logout clears the store; the app logs in as a guest again
        waitUntil("the guest again") { main.nickname().startsWith("游客") && !main.loggedInShown() }

        phoneLogin()
        waitUntil("the user shown") { main.loggedInShown() }
        // Unregister goes through the backend, shows its tip and leaves a guest stored.
        main.findViewById<View>(R.id.item_unregister)!!.performClick()
        waitUntil("the unregister") { "注销成功" in dialogTexts() && main.nickname().startsWith("游客") }
        assertTrue(storedUser()!!.isGuest)
    }

    @Test
    fun c10_customerQrCodeSavedToPictures() {
        val main = profile()
        // Image permission granted up front so saving goes ahead without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The public Pictures folder must exist for the saved file to land in it.
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        main.findViewById<View>(R.id.btn_customer_service)!!.performClick()
        // Confirming the customer service dialog saves the QR image.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure)!!.performClick()
        waitUntil("the saved tip") { "保存成功" in dialogTexts() }
        val saved = pictures.listFiles()!!.single()
        // Exactly one file, named qrcode_ with digits and .jpg, and not empty.
        assertTrue(saved.name.matches(Regex("qrcode_\\d+\\.jpg")) && saved.length() > 0)
    }

    @Test
    fun c11_feedbackThanksAndCloses() {
        val feedback = profile().clickAndStart(R.id.btn_feedback, ".ui.settings.FeedbackActivity")
        val submit = feedback.findViewById<View>(R.id.btn_submit)!!
        // Submit stays disabled while the content is empty.
        assertFalse(submit.isEnabled)
        feedback.findViewById<EditText>(R.id.content)!!.setText("很好用")
        submit.performClick()
        // A thank-you tip, then the page closes.
        waitUntil("the thanks") { "感谢您的反馈~" in dialogTexts() }
        waitUntil("the page closed") { feedback.isFinishing }
    }

    @Test
    fun c12_aboutUsShowsVersionAndChannel() {
        val about = profile().clickAndStart(R.id.item_about_us, ".ui.settings.AboutUsActivity")
        // Version and channel read as the about page shows them.
        assertEquals("版本号： 1.0.1", about.findViewById<TextView>(R.id.app_version)!!.text.toString())
        assertEquals("渠道号：mi-2", about.findViewById<TextView>(R.id.app_code)!!.text.toString())
    }

    @Test
    fun c13_userAgreementOpensTheSettingsUrlInTheBrowserWithItsTitle() {
        val browser = profile().clickAndStart(R.id.item_user_agreement, ".ui.SimpleBrowserActivity")
        assertEquals("用户协议", browser.findViewById<QMUITopBarLayout>(R.id.layout_top_bar)!!.topBar.title.toString())
        // The WebView is the container's first child.
        val webView = browser.findViewById<QMUIWebViewContainer>(R.id.web_view_container)!!.getChildAt(0) as WebView
        // The loaded URL is the serviceUrl property from Koin.
        assertEquals(GlobalContext.get().getProperty<String>("serviceUrl"), shadowOf(webView).lastLoadedUrl)
    }
}
