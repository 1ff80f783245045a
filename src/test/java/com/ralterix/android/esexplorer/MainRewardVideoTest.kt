/*
 * Plays the ad library's local reward video with a 5-second countdown and records, in order, what
 * LocalRewardBridge reports. The shadow media player is given a length for both preset URLs so the
 * video can play. Tapping close early pauses and asks; cancelling the question resumes the count,
 * continuing runs on to the reward, and a close after the reward leaves at once.
 */
package com.ralterix.android.esexplorer

import android.view.View
import android.widget.TextView
import com.jallenia.ad.rewardvideo.LocalRewardBridge
import com.jallenia.ad.rewardvideo.RewardVideoActivity
import com.ralterix.android.esexplorer.TestAppStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.jallenia.ad.R as AdR

/** C14: the local reward video plays with a countdown and asks before closing early. */
@RunWith(RobolectricTestRunner::class)
class MainRewardVideoTest {
    @After
    fun tearDown() {
        // The callback is static, so it is cleared before the next test.
        LocalRewardBridge.callback = null
        TestAppStart.reset()
    }

    @Test
    fun c14_countdownRewardAndConfirmBeforeClosing() {
        // the player's media: both preset videos, 30 s long
        RewardVideoActivity().urlList.forEach {
            // Registers a 30 000 ms length with no preparation delay for each URL so the shadow
            // player can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(30_000, 0))
        }
        val events = mutableListOf<String>()
        // Each bridge call appends to events, so the assertions check the order as well as the
        // content.
        LocalRewardBridge.callback = object : LocalRewardBridge.Callback {
            override fun onShow() { events += "show" }
            override fun onReward() { events += "reward" }
            override fun onClose(rewarded: Boolean) { events += "close:$rewarded" }
        }
        // nothing in the app starts it yet: started here from the main screen
        RewardVideoActivity.startActivity(TestAppStart.toMain().get(), countdownTime = 5)
        val video = TestAppStart.start(TestAppStart.nextStarted()).get()
        val time = video.findViewById<TextView>(AdR.id.tv_reward_time)!!
        // The countdown text says when the reward will come.
        waitUntil("the countdown") { time.text.startsWith("奖励将于") }
        // Only the show event so far.
        assertEquals(listOf("show"), events)

        // closing early pauses and asks; Back on that question goes on counting
        video.findViewById<View>(AdR.id.iv_close)!!.performClick()
        // The time text as it stood when the question opened.
        val paused = time.text.toString()
        // Cancelling acts as Back on the question dialog.
        ShadowDialog.getLatestDialog().cancel()
        waitUntil("the countdown to go on") { time.text.toString() != paused }

        // continuing goes on to the reward
        video.findViewById<View>(AdR.id.iv_close)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // The tip names the 5 s countdown given at start.
        assertEquals("观看视频5s后即可获得奖励", confirm.findViewById<TextView>(AdR.id.tv_tip)!!.text.toString())
        confirm.findViewById<View>(AdR.id.tv_continue)!!.performClick()
        waitUntil("the reward") { "reward" in events }

        // after the reward, close leaves at once
        video.findViewById<View>(AdR.id.iv_close)!!.performClick()
        // A close after the reward reports rewarded as true.
        assertEquals(listOf("show", "reward", "close:true"), events)
        assertTrue(video.isFinishing)
    }
}
