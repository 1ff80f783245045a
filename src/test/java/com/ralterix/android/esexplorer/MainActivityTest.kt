/*
 * Follows the launcher into the main screen with ads on and checks the order in which the
 * interstitials, the VIP dialog, the reward video and the privacy consent come. Closed ads are
 * counted through the fake backend's call log, where each user upload-log call marks one, and
 * every check compares against a count taken just before the step. The first test also checks the
 * tab labels and that each tab's first selection brings one ad and a repeat brings none.
 */
package com.ralterix.android.esexplorer

import android.app.Dialog
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.TestAppStart.waitUntil
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** C6: the main screen the launcher opens with ads switched on. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun tearDown() = TestAppStart.reset()

    /**
     * Number of user ad-log calls so far; each closed ad adds one.
     */
    private fun adsClosed() = FakeBackend.calls.count { it == "/app-api/adverts/upload-log/user" }

    private fun dialogWith(id: Int): Dialog {
        // Waits until the button is shown, not just present, so the latest dialog is the one that
        // is up.
        waitUntil("a dialog with its button") { ShadowDialog.getLatestDialog()?.findViewById<View>(id)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun c6_interstitialVipCancelThenConsentAndAnAdOnEachTabsFirstSelection() {
        FakeBackend.adsOn = true
        TestAppStart.launch()
        val main = TestAppStart.start(TestAppStart.nextStarted()).get()
        // an interstitial, then the VIP dialog: cancel closes it and goes on through another interstitial
        val vip = dialogWith(R.id.btn_cancel)
        vip.findViewById<View>(R.id.btn_cancel)!!.performClick()
        // Cancel on the VIP dialog closes it at once.
        assertFalse(vip.isShowing)
        // privacy consent comes last; agreeing stores it, then the main screen checks the blacklist
        val checks = FakeBackend.calls.count { it == "/app-api/adverts/blacklist/check" }
        dialogWith(R.id.btn_agree).findViewById<View>(R.id.btn_agree)!!.performClick()
        waitUntil("the blacklist check") { FakeBackend.calls.count { it == "/app-api/adverts/blacklist/check" } > checks }
        waitUntil("the log with the user agent") { "/app-api/adverts/upload-log/token" in FakeBackend.calls }
        // Agreeing stored the acceptance flag in MMKV.
        assertTrue(MMKVUtils.get(Values.IS_ACCEPT_AGREEMENT, false))

        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)!!
        // Four tabs, in order: file categories, file analysis, file tools, personal center.
        assertEquals(listOf("文件分类", "文件分析", "文件工具", "个人中心"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val before = adsClosed()
        // Tab 3 selected for the first time: one ad closes.
        tabs.getTabAt(3)!!.select()
        waitUntil("the first tab's ad") { adsClosed() == before + 1 }
        // Selecting tab 0 brings the second ad.
        tabs.getTabAt(0)!!.select()
        waitUntil("the second tab's ad") { adsClosed() == before + 2 }
        // Tab 3 again: after two seconds of wall time the count must still be two higher, so no ad
        // came for the repeat.
        tabs.getTabAt(3)!!.select()
        val end = System.currentTimeMillis() + 2000
        waitUntil("a while") { System.currentTimeMillis() > end }
        assertEquals(before + 2, adsClosed())
    }

    @Test
    fun c6_vipConfirmPlaysTheRewardVideoThenAnInterstitialThenConsent() {
        FakeBackend.adsOn = true
        TestAppStart.launch()
        TestAppStart.start(TestAppStart.nextStarted())
        val vip = dialogWith(R.id.btn_confirm)
        val before = adsClosed()
        // Confirm closes the VIP dialog; the reward video and an interstitial then close, two
        // logs, before the consent dialog.
        vip.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertFalse(vip.isShowing)
        dialogWith(R.id.btn_agree)
        waitUntil("the reward video's and the interstitial's logs") { adsClosed() == before + 2 }
    }
}
