/*
 * Walks the app from its launch intent the way a user would. Each activity is built and set up,
 * then the main looper runs until that activity starts another, and the started intent becomes the
 * next step. FakeBackend is up for the whole class: it is started before the first test and
 * stopped after the last. Every screen reached is drawn into a bitmap and saved, but only the
 * first two screens are asserted.
 */
package com.ralterix.android.esexplorer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.mediastore.MediaStoreStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): runs the app from the manifest's MAIN/LAUNCHER intent with the backend stand-in up,
 * follows every activity it starts, prints each one reached and writes a PNG of each screen under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass @JvmStatic fun up() = FakeBackend.start()
        @AfterClass @JvmStatic fun down() = FakeBackend.stop()
    }

    @Test
    fun startFromLauncher() {
        // The MediaStore replacement is installed before any activity queries media.
        MediaStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val reached = mutableListOf<String>()
        var intent: Intent? = launch
        // At most five screens are followed, so an app that keeps starting activities still lets
        // the test end.
        while (intent != null && reached.size < 5) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            reached += activity.javaClass.simpleName
            println("reached ${activity.javaClass.name}")
            var next: Intent? = null
            // Each screen gets 15 seconds of wall time to start the next one. On timeout, next
            // stays null, and the walk ends after this screen's screenshot.
            val deadline = System.currentTimeMillis() + 15_000
            while (next == null && System.currentTimeMillis() < deadline) {
                // Moving the looper clock forward 200 ms on each turn lets delayed posts, such as
                // timers, fire.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
                // the privacy dialog asks once: accept it as a user would
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View?>(R.id.btn_agree)?.performClick()
                // nextStartedActivity removes the intent from the queue, so each start is seen
                // exactly once.
                next = shadowOf(activity).nextStartedActivity
                Thread.sleep(20)
            }
            screenshot(activity, reached.size)
            intent = next
        }
        // Later screens are printed and drawn but are not asserted.
        assertEquals(listOf("LauncherActivity", "MainActivity"), reached.take(2))
    }

    private fun screenshot(activity: Activity, index: Int) {
        val root = activity.window.decorView
        // A window that has not been laid out has zero size, and a bitmap of zero size cannot be
        // created, so such a screen is skipped.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Files are numbered in the order the screens were reached, so the second screen is
        // written to 2-MainActivity.png.
        val file = File("target/start/$index-${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
