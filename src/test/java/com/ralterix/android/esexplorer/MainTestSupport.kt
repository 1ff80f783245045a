package com.ralterix.android.esexplorer

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.ui.LauncherActivity
import com.ralterix.android.esexplorer.ui.main.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps the main area's tests share: the app's own start up to MainActivity, waiting, reading dialogs. */
object MainTestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper (and its clock) until [condition] holds; IO work runs on real threads meanwhile. */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; backend calls: ${FakeBackend.calls}; dialogs: ${dialogTexts()}")
    }

    /** The showing dialog holding a view with [id], if any. */
    fun shownDialog(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** Texts of every showing dialog (tips, confirmations). */
    fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The manifest's launcher intent, agreeing to the privacy dialog if it asks, up to the MainActivity it starts. */
    fun startMain(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        var next: Intent? = null
        var agreed = false
        waitUntil {
            if (!agreed) shownDialog(R.id.btn_agree)?.let { agreed = it.findViewById<View>(R.id.btn_agree)!!.performClick() }
            next = shadowOf(launcher).nextStartedActivity
            next != null
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** Selects the profile tab and waits for its page. */
    fun openProfile(main: MainActivity) {
        main.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(3)!!.select()
        waitUntil { main.findViewById<View>(R.id.avatar)?.isShown == true }
    }
}
