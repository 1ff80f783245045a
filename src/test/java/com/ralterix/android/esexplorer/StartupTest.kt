/*
 * Drives app start-up end to end. Robolectric creates App from the manifest, and App starts Koin.
 * Each test then goes through TestAppStart to launch the launcher activity against FakeBackend and
 * inspects Koin beans, stored user data, MMKV flags, dialogs and started activities. The backend's
 * switches (adsOn, adCode) and PangleStandIn's switches choose which start-up branch runs, and
 * FakeBackend.calls records the order of requests. TestAppStart.reset() runs after each test to
 * stop Koin and restore every switch, so the tests do not depend on one another.
 */
package com.ralterix.android.esexplorer

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Dialog
import android.view.View
import coil.ImageLoader
import com.bytedance.sdk.openadsdk.PangleStandIn
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.dialog.PrivacyDialogFlavorDelegate
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.FrontActivity
import com.ralterix.android.esexplorer.utils.MMKVUtils
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.pkgmanager.IAppSizeInfoProvider
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.repo.login.LoginRepository
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start-up jobs C1-C5: App from the manifest, the launcher intent, the backend and Pangle stand-ins. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * This is a getter, not a stored value, because Koin is started again for each test's App and
     * stopped in tearDown, so the current instance must be fetched each time.
     */
    private val koin get() = GlobalContext.get()
    private val mainActivity = "com.ralterix.android.esexplorer.ui.main.MainActivity"

    @After
    fun tearDown() = TestAppStart.reset()

    @Test
    fun c1_appStartsKoinWithTheAssetSettingsAndEveryModuleThenAppInitial() {
        for (file in listOf("ad.properties", "project.properties", "host.properties")) {
            val settings = Properties().apply { TestAppStart.app.assets.open(file).use { load(it) } }
            // Every key in each asset properties file must resolve to the same string in Koin. A
            // missing or changed key fails with the file's name as the message.
            settings.forEach { (key, value) -> assertEquals(file, value, koin.getProperty<String>(key as String)) }
        }
        // Resolving each type throws if no module defines it, so this checks the set of modules
        // without asserting any values.
        listOf(AppInitial::class, CoroutineScope::class, ImageLoader::class, Interceptor::class, UserDataStore::class,
            PrivacyDialogFlavorDelegate::class, IAppSizeInfoProvider::class, FileRepository::class, IWXAPI::class)
            .forEach { koin.get<Any>(it) }
        // App hands Coil the ImageLoader singleton from Koin rather than building a second loader.
        assertSame(koin.get<ImageLoader>(), (TestAppStart.app as App).newImageLoader())
        // The AppInitial bean is installed as the default handler for uncaught exceptions.
        assertSame(koin.get<AppInitial>(), Thread.getDefaultUncaughtExceptionHandler())
        assertTrue(File(TestAppStart.app.filesDir, "mmkv").isDirectory) // MMKV set up in this app's files
    }

    @Test
    fun c2_guestLoginStoresTheIssuedUserAndA403ClearsItAndLogsInAgain() {
        TestAppStart.launch()
        val repository = koin.get<LoginRepository>()
        // Passing null means any non-blank token counts, so this waits only for the guest login to
        // store its first token.
        val first = storedToken(null)
        val user = TestAppStart.io { koin.get<UserDataStore>().userInfoFlow().first() }!!
        val info = userInfo(repository) as Result.Success
        assertTrue(user.isGuest)
        assertEquals(info.data.id, user.id)
        assertEquals(info.data.nickname, user.nickname)
        // FakeBackend is restarted so that it no longer knows the token already stored.
        FakeBackend.stop() // the server forgets every token it issued
        FakeBackend.start()
        // The first request with the forgotten token ends in Result.Error with the code the test
        // expects.
        assertEquals(-100, (userInfo(repository) as Result.Error).error.code)
        // Waiting for a token different from the first one shows that a new login stored a new
        // user token.
        storedToken(first)
        assertTrue(userInfo(repository) is Result.Success)
    }

    @Test
    fun c3_adsOffFirstLaunchShowsThePrivacyDialogAndDeclineFinishes() {
        val launcher = TestAppStart.launch().get()
        val dialog = privacyDialog()
        // With ads off, only the IP lookup and the switch check reach these endpoints, in that
        // order. A blacklist call or a log upload would make the lists differ.
        assertEquals(listOf("/ip", "/app-api/adverts/switches/check"), FakeBackend.calls.filter { "adverts" in it || it == "/ip" })
        dialog.findViewById<View>(R.id.btn_disagree)!!.performClick()
        TestAppStart.waitUntil("the launcher to finish") { launcher.isFinishing }
        // Declining starts no activity at all.
        assertNull(shadowOf(TestAppStart.app).nextStartedActivity)
        // The agreement flag stays false after a refusal.
        assertFalse(MMKVUtils.get(Values.IS_ACCEPT_AGREEMENT, false))
    }

    @Test
    fun c3_adsOffAcceptingOpensMainAndTheNextLaunchSkipsTheDialog() {
        TestAppStart.launch()
        privacyDialog().findViewById<View>(R.id.btn_agree)!!.performClick()
        assertEquals(mainActivity, TestAppStart.nextStarted().component!!.className)
        assertTrue(MMKVUtils.get(Values.IS_ACCEPT_AGREEMENT, false))
        // The acceptance is still in MMKV, so the second launch starts MainActivity directly.
        TestAppStart.launch()
        assertEquals(mainActivity, TestAppStart.nextStarted().component!!.className)
        // Only the first launch's dialog was ever shown, so the count stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun c3_aSwitchReplyOtherThan200GoesOnToMain() {
        // With the switch check answering 500, the launcher still starts MainActivity, and the
        // test never touches a dialog.
        FakeBackend.adCode = 500
        TestAppStart.launch()
        assertEquals(mainActivity, TestAppStart.nextStarted().component!!.className)
    }

    @Test
    fun c4_adsOnPangleInitOaidBlacklistSplashThenMain() {
        adsOn()
        TestAppStart.launch()
        assertEquals(mainActivity, TestAppStart.nextStarted().component!!.className)
        // The blacklist check and the log upload come after MainActivity is started, so the test
        // waits for the last call before comparing the order.
        TestAppStart.waitUntil("the splash's log upload") { "/app-api/adverts/upload-log/user" in FakeBackend.calls }
        // The endpoint prefix is stripped so the expected order reads as short names. /ip has no
        // such prefix and stays as it is.
        assertEquals(
            listOf("/ip", "switches/check", "blacklist/check", "upload-log/user"),
            FakeBackend.calls.filter { "adverts" in it || it == "/ip" }.map { it.removePrefix("/app-api/adverts/") })
        assertTrue(Values.isInitPangle)
        // The OAID read during init is the one stored in MMKV under IS_OAID_DATA.
        assertEquals(Values.oaid, MMKVUtils.get(Values.IS_OAID_DATA, ""))
    }

    @Test
    fun c4_aFailedPangleInitGoesStraightToMain() {
        adsOn()
        // When the Pangle init fails, the blacklist check never happens and MainActivity opens
        // straight away.
        PangleStandIn.initSucceeds = false
        TestAppStart.launch()
        assertEquals(mainActivity, TestAppStart.nextStarted().component!!.className)
        assertFalse(Values.isInitPangle)
        assertFalse(FakeBackend.calls.any { "blacklist" in it })
    }

    @Test
    fun c5_backFromTheBackgroundWithAdsOnShowsFrontActivityUntilItsAdCloses() {
        adsOn()
        val launcher = TestAppStart.launch()
        val main = TestAppStart.start(TestAppStart.nextStarted())
        // The launcher is destroyed so that only MainActivity remains when the app goes to the
        // background.
        launcher.pause().stop().destroy()
        val processes = shadowOf(TestAppStart.app.getSystemService(ActivityManager::class.java))
        // The reported importance of the app's own process is switched around the Home step, so a
        // process check sees the app leave the foreground and return to it.
        processes.setProcesses(listOf(process(RunningAppProcessInfo.IMPORTANCE_CACHED)))
        main.pause().stop() // Home
        processes.setProcesses(listOf(process(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)))
        main.restart()
        // The count is taken before FrontActivity is built, so the later +1 can only come from its
        // splash.
        val splashes = PangleStandIn.splashesClosed
        val front = TestAppStart.start(TestAppStart.nextStarted()).get()
        assertEquals(FrontActivity::class.java, front.javaClass)
        // Starting FrontActivity leaves IS_OPEN_FRIST_AD true in MMKV.
        assertTrue(MMKVUtils.get(Values.IS_OPEN_FRIST_AD, false))
        TestAppStart.waitUntil("FrontActivity to finish after its splash ad") { front.isFinishing }
        assertEquals(splashes + 1, PangleStandIn.splashesClosed) // its splash was shown, then closed; a failed one is neither
    }

    private fun adsOn() {
        FakeBackend.start()
        // adsOn stays true until reset() sets it back after the test.
        FakeBackend.adsOn = true
    }

    private fun privacyDialog(): Dialog {
        // The main looper runs while polling, so a dialog shown from posted work gets the chance
        // to appear.
        TestAppStart.waitUntil("the privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun storedToken(other: String?): String {
        var token: String? = null
        // The token is read again on every pass until the DataStore holds a non-blank token that
        // differs from other.
        TestAppStart.waitUntil("a stored token") {
            token = TestAppStart.io { koin.get<UserDataStore>().tokenFlow().first() }
            !token.isNullOrBlank() && token != other
        }
        return token!!
    }

    private fun userInfo(repository: LoginRepository) =
        TestAppStart.io { repository.getUserInfo().first { it !is Result.Loading } }

    /**
     * Only the app's own process is listed, with the given importance.
     */
    private fun process(importance: Int) = RunningAppProcessInfo().apply {
        processName = TestAppStart.app.packageName
        this.importance = importance
    }
}
