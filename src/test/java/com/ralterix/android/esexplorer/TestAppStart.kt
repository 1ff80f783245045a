/*
 * Shared test support (startup area): the app started as a user starts it, under Robolectric. App itself is made by
 * Robolectric from the manifest, so Koin is started by App.onCreate: call TestAppStart.reset() in @After of every test.
 *   launch()            backend stand-in up (started once, left running), media store stand-in installed (it indexes
 *                       the files on disk at each query), stored login cleared as on a fresh install (the app logs in
 *                       as guest again), the manifest's MAIN/LAUNCHER activity created and set up.
 *   toMain()            launch() with ads off, the privacy dialog accepted if shown, then the activity the launcher
 *                       starts (MainActivity) created and set up.
 *   nextStarted()       waits until the app starts an activity and returns that Intent.
 *   start(intent)       creates and sets up the activity an Intent names.
 *   waitUntil(what) {}  runs the main looper (its clock moving) and lets the IO threads work until the condition holds.
 *   io { }              runs a suspending block (a store, a repository) on Dispatchers.IO while the main looper runs,
 *                       and returns its result: runBlocking on the test thread would block the main looper that the
 *                       app's DataStore writes from Dispatchers.Main need.
 *   reset()             lets the app's pending main-thread work run out, stops Koin; the ad flags of Values and the switches of the stand-ins back to their defaults.
 * launch(), toMain() and start() return the ActivityController (get() is the activity).
 */
package com.ralterix.android.esexplorer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.bytedance.sdk.openadsdk.PangleStandIn
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.mediastore.MediaStoreStandIn
import com.ralterix.android.repository.datastore.UserDataStore
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

object TestAppStart {
    /**
     * This is a getter, so each test reads the Application that Robolectric made for it. The !!
     * fails at once outside a Robolectric test.
     */
    val app get() = RuntimeEnvironment.getApplication()!!

    fun launch(): ActivityController<Activity> {
        FakeBackend.start()
        MediaStoreStandIn.install()
        // This needs the Koin that App.onCreate started before the test body. Going through io()
        // keeps the main looper turning while the DataStore clears.
        io { GlobalContext.get().get<UserDataStore>().clearAll() }
        // The intent is the manifest's MAIN/LAUNCHER entry, and !! fails if the manifest declares
        // none.
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun toMain(): ActivityController<Activity> {
        launch()
        // Either outcome ends the wait, because no dialog appears once the agreement has already
        // been accepted.
        waitUntil("the privacy dialog or the next screen") {
            ShadowDialog.getLatestDialog()?.isShowing == true || shadowOf(app).peekNextStartedActivity() != null
        }
        // The call chain is null-safe: with no dialog showing, nothing is clicked, and the intent
        // already started is used.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_agree)?.performClick()
        return start(nextStarted())
    }

    fun nextStarted(): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is captured inside the
        // condition rather than peeked and read again.
        waitUntil("an activity to start") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // The deadline is checked only after the condition fails, so a condition that is
            // already true returns at once, even with timeoutMs set to 0.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each pass moves the looper clock 100 ms and sleeps 20 ms of real time for background
            // threads. After 30 passes, the looper clock has moved 3 s while at least 0.6 s of
            // wall time has passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun <T> io(block: suspend () -> T): T {
        // The block runs in a new IO scope, not on the test thread, and waitUntil keeps the main
        // looper turning while it works.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        waitUntil("the work on Dispatchers.IO") { result.isCompleted }
        // The Deferred is already complete, so runBlocking only unwraps it, and rethrows the
        // block's exception if the block failed.
        return runBlocking { result.await() }
    }

    fun reset() {
        // The app's DataStores are one per process and outlive the test, and a write from a main-thread scope runs
        // its change on the main looper: the app's pending work runs out before the looper is reset, or a write left
        // waiting on a dropped main task would block every later test's DataStore.
        var quiet = 0
        // The looper must be idle on ten checks in a row, each 100 ms of looper time apart. Any
        // work posted in between resets the count to zero.
        waitUntil("the app's pending work") {
            quiet = if (shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
            quiet >= 10
        }
        // Stopping Koin lets App.onCreate in the next test start it again without a clash.
        stopKoin()
        // These flags and switches live on objects that outlast a single test, so each one is set
        // back to the value the tests assume at the start.
        Values.isAddPangle = false
        Values.isInitPangle = false
        Values.isBlackPeople = false
        PangleStandIn.initSucceeds = true
        PangleStandIn.loadSucceeds = true
        FakeBackend.adsOn = false
        FakeBackend.adCode = 200
        FakeBackend.blacklist.clear()
        FakeBackend.calls.clear()
    }
}
