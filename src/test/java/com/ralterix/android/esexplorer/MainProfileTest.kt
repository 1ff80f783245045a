package com.ralterix.android.esexplorer

import android.Manifest
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.MainTestSupport.app
import com.ralterix.android.esexplorer.MainTestSupport.dialogTexts
import com.ralterix.android.esexplorer.MainTestSupport.openProfile
import com.ralterix.android.esexplorer.MainTestSupport.shownDialog
import com.ralterix.android.esexplorer.MainTestSupport.startMain
import com.ralterix.android.esexplorer.MainTestSupport.waitUntil
import com.ralterix.android.esexplorer.ui.SimpleBrowserActivity
import com.ralterix.android.esexplorer.ui.main.MainActivity
import com.ralterix.android.esexplorer.ui.settings.AboutUsActivity
import com.ralterix.android.esexplorer.ui.settings.FeedbackActivity
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import java.io.File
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

/** C9-C13: the profile tab and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class MainProfileTest {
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

    private fun profile(): MainActivity = startMain().also { openProfile(it) }

    private fun MainActivity.nickname() = findViewById<TextView>(R.id.text_nickname)!!.text.toString()

    private fun MainActivity.loggedInShown() = findViewById<View>(R.id.item_logout)!!.isShown

    private fun phoneLogin() = runBlocking {
        val repo = GlobalContext.get().get<LoginRepository>()
        repo.sendVerifyCode("13900139000")
        repo.phoneLogin("13900139000", FakeBackend.lastVerifyCode("13900139000")!!)
    }

    private fun <T : android.app.Activity> MainActivity.clickAndStart(id: Int, type: Class<T>): T {
        findViewById<View>(id)!!.performClick()
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun profileShowsStoredUserThenLogoutAndUnregister() {
        val main = profile()
        waitUntil { main.nickname().startsWith("游客") }
        assertFalse(main.loggedInShown())

        phoneLogin()
        waitUntil { main.nickname() == "139****9000" && main.loggedInShown() }
        main.findViewById<View>(R.id.item_logout)!!.performClick()
        // logout clears the store; the app logs in as a guest again
        waitUntil { main.nickname().startsWith("游客") && !main.loggedInShown() }

        phoneLogin()
        waitUntil { main.loggedInShown() }
        main.findViewById<View>(R.id.item_unregister)!!.performClick()
        waitUntil { "/center/unregister" in FakeBackend.calls && main.nickname().startsWith("游客") }
        assertTrue(runBlocking { GlobalContext.get().get<UserDataStore>().userInfoFlow().first() }!!.isGuest)
    }

    @Test
    fun customerQrCodeSavedToPictures() {
        val main = profile()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        main.findViewById<View>(R.id.btn_customer_service)!!.performClick()
        shownDialog(R.id.btn_sure)!!.findViewById<View>(R.id.btn_sure)!!.performClick()
        waitUntil { "保存成功" in dialogTexts() }
        val saved = pictures.listFiles()!!.single()
        assertTrue(saved.name.matches(Regex("qrcode_\\d+\\.jpg")) && saved.length() > 0)
    }

    @Test
    fun feedbackThanksAndCloses() {
        val feedback = profile().clickAndStart(R.id.btn_feedback, FeedbackActivity::class.java)
        val submit = feedback.findViewById<View>(R.id.btn_submit)!!
        assertFalse(submit.isEnabled)
        feedback.findViewById<EditText>(R.id.content)!!.setText("很好用")
        submit.performClick()
        waitUntil { "感谢您的反馈~" in dialogTexts() }
        waitUntil { feedback.isFinishing }
    }

    @Test
    fun aboutUsShowsVersionAndChannel() {
        val about = profile().clickAndStart(R.id.item_about_us, AboutUsActivity::class.java)
        assertEquals("版本号： 1.0.1", about.findViewById<TextView>(R.id.app_version)!!.text.toString())
        assertEquals("渠道号：mi-2", about.findViewById<TextView>(R.id.app_code)!!.text.toString())
    }

    @Test
    fun userAgreementOpensInBrowser() {
        val browser = profile().clickAndStart(R.id.item_user_agreement, SimpleBrowserActivity::class.java)
        assertEquals("用户协议", browser.findViewById<QMUITopBarLayout>(R.id.layout_top_bar)!!.topBar.title.toString())
        val webView = browser.findViewById<QMUIWebViewContainer>(R.id.web_view_container)!!.getChildAt(0) as WebView
        assertEquals(GlobalContext.get().getProperty<String>("serviceUrl"), shadowOf(webView).lastLoadedUrl)
    }
}
