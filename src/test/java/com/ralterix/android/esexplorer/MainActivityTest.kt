package com.ralterix.android.esexplorer

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.MainTestSupport.shownDialog
import com.ralterix.android.esexplorer.MainTestSupport.startMain
import com.ralterix.android.esexplorer.MainTestSupport.waitUntil
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.utils.MMKVUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** C6: the main screen reached from the launcher, with ads switched on. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = FakeBackend.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = FakeBackend.stop()
    }

    @After
    fun tearDown() {
        FakeBackend.adsOn = false
        stopKoin()
    }

    private fun adsClosed() = FakeBackend.calls.count { it == "/app-api/adverts/upload-log/user" }

    @Test
    fun interstitialVipCancelThenConsentAndTabs() {
        FakeBackend.adsOn = true
        val main = startMain()
        // interstitial, then the VIP dialog; cancel closes it and goes on through another interstitial
        waitUntil { shownDialog(R.id.btn_cancel) != null }
        val vip = shownDialog(R.id.btn_cancel)!!
        vip.findViewById<View>(R.id.btn_cancel)!!.performClick()
        assertFalse(vip.isShowing)
        // privacy consent comes last; agreeing stores it, then the main screen checks the blacklist
        waitUntil { shownDialog(R.id.btn_agree) != null }
        val checks = FakeBackend.calls.count { it == "/app-api/adverts/blacklist/check" }
        shownDialog(R.id.btn_agree)!!.findViewById<View>(R.id.btn_agree)!!.performClick()
        waitUntil { FakeBackend.calls.count { it == "/app-api/adverts/blacklist/check" } == checks + 1 }
        assertTrue(MMKVUtils.get(Values.IS_ACCEPT_AGREEMENT, false) as Boolean)

        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(listOf("文件分类", "文件分析", "文件工具", "个人中心"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // an interstitial on each tab's first selection only
        val before = adsClosed()
        tabs.getTabAt(3)!!.select()
        waitUntil { adsClosed() == before + 1 }
        tabs.getTabAt(0)!!.select()
        waitUntil { adsClosed() == before + 2 }
        tabs.getTabAt(3)!!.select()
        repeat(30) { waitUntil { true } }
        assertEquals(before + 2, adsClosed())
    }
}
