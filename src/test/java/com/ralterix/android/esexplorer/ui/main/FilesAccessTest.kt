package com.ralterix.android.esexplorer.ui.main

import android.app.Activity
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.mediastore.MediaStoreStandIn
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** Job E1: file access granted from the categories tab (runtime permissions, then all-files access), then the page reloads. */
@RunWith(RobolectricTestRunner::class)
class FilesAccessTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = FakeBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = FakeBackend.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun e1GrantAccessThenThePageReloads() {
        File(Environment.getExternalStorageDirectory(), "Docs").mkdirs()
        File(Environment.getExternalStorageDirectory(), "Docs/a.txt").writeText("a")
        MediaStoreStandIn.install()
        ShadowEnvironment.addExternalDir("0") // the primary volume, which Environment.isExternalStorageManager() reads
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = act.supportFragmentManager.fragments.filterIsInstance<FileCategoryFragment>().single()
        lateinit var open: Button
        val list = page.binding.recyclerView
        waitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            page.view?.findViewById<Button>(R.id.button_open_permissons)?.also { open = it } != null
        }
        click(open)

        val request = shadowOf(act).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure)!!)

        val settings = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(act).receiveResult(settings, Activity.RESULT_OK, null)
        waitUntil {
            page.recentAdapter.currentList.any { it is FileItemUiData.ContentItem && it.item.displayName == "a.txt" } &&
                page.view?.findViewById<View>(R.id.button_open_permissons) == null
        }
    }
}
