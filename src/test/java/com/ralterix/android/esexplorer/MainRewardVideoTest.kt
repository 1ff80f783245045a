package com.ralterix.android.esexplorer

import android.view.View
import android.widget.TextView
import com.jallenia.ad.rewardvideo.LocalRewardBridge
import com.jallenia.ad.rewardvideo.RewardVideoActivity
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.MainTestSupport.shownDialog
import com.ralterix.android.esexplorer.MainTestSupport.startMain
import com.ralterix.android.esexplorer.MainTestSupport.waitUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.jallenia.ad.R as AdR

/** C14: the local reward video plays with a countdown and asks before closing early. */
@RunWith(RobolectricTestRunner::class)
class MainRewardVideoTest {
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
        LocalRewardBridge.callback = null
        stopKoin()
    }

    @Test
    fun countdownRewardAndConfirmBeforeClosing() {
        // the player's media: both preset videos, 30 s long
        RewardVideoActivity().urlList.forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(30_000, 0))
        }
        val events = mutableListOf<String>()
        LocalRewardBridge.callback = object : LocalRewardBridge.Callback {
            override fun onShow() { events += "show" }
            override fun onReward() { events += "reward" }
            override fun onClose(rewarded: Boolean) { events += "close:$rewarded" }
        }
        // nothing in the app starts it yet: started here from the main screen
        val main = startMain()
        RewardVideoActivity.startActivity(main, countdownTime = 5)
        val video = Robolectric.buildActivity(RewardVideoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val time = video.findViewById<TextView>(AdR.id.tv_reward_time)!!
        waitUntil { time.text.startsWith("奖励将于") }
        assertEquals(listOf("show"), events)

        // closing early pauses and asks; continuing goes on to the reward
        video.findViewById<View>(AdR.id.iv_close)!!.performClick()
        val confirm = shownDialog(AdR.id.tv_continue)!!
        assertEquals("观看视频5s后即可获得奖励", confirm.findViewById<TextView>(AdR.id.tv_tip)!!.text.toString())
        confirm.findViewById<View>(AdR.id.tv_continue)!!.performClick()
        waitUntil { "reward" in events }

        // after the reward, close leaves at once
        video.findViewById<View>(AdR.id.iv_close)!!.performClick()
        assertEquals(listOf("show", "reward", "close:true"), events)
        assertTrue(video.isFinishing)
    }
}
