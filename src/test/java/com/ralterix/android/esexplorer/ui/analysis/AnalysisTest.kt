/*
 * Drives the app's storage-analysis screens end to end under Robolectric. Each test fills the
 * shadow external storage with files of set sizes and ages, then opens the main screen's second
 * tab. From there it follows taps into the analysis, duplicate and package screens and reads what
 * they show as plain text. Helpers advance the main looper before every tap, flatten view trees
 * into their TextView texts, and poll with waitUntil until RecyclerView rows are bound, because
 * loading and scanning finish after the taps. Shown sizes match bytes divided by 1024, so 8000 B
 * reads as 7.8K.
 */
package com.ralterix.android.esexplorer.ui.analysis

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.app.Activity
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.TestAppStart
import com.ralterix.android.esexplorer.pangle.InitPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.ui.analysis.app.AppListAdapter
import com.ralterix.android.esexplorer.ui.analysis.app.PackageAnalysisActivity
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFilesActivity
import com.ralterix.android.storagestats.StorageStatsStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** Jobs T1-T4 from the file-analysis tab of the main screen, on files and packages made here. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StorageStatsStandIn::class])
class AnalysisTest {
    private val app = TestAppStart.app
    /**
     * Every path given to put is relative to this directory, the external storage the analysis
     * screens report on.
     */
    private val root = Environment.getExternalStorageDirectory()

    /**
     * Creates a file of exactly size bytes, making parent folders first, and sets its modification
     * time back. For example, daysAgo = 30 gives 30 * 24 * 3 600 000 = 2 592 000 000 ms before
     * now. Files of equal size are what the duplicate checks below pair up.
     */
    private fun put(path: String, size: Long, daysAgo: Int = 0) = File(root, path).apply {
        parentFile!!.mkdirs()
        RandomAccessFile(this, "rw").use { it.setLength(size) }
        // This has to come after setLength, because writing the file resets its modification time.
        setLastModified(System.currentTimeMillis() - daysAgo * 24 * 3600_000L)
    }

    @Before
    fun storage() {
        // The two images, 3000 + 5000 = 8000 B, make the image category's count and size.
        put("Pictures/cat.jpg", 3000)
        put("Pictures/dog.png", 5000)
        // The two 2048 B pdfs form one duplicate pair, and both are older than seven days, so they
        // stay out of the new files.
        put("Download/report.pdf", 2048, daysAgo = 30)
        put("Documents/report-copy.pdf", 2048, daysAgo = 20)
        put("Download/a.txt", 300)
        put("Documents/b.txt", 300)
        put("Download/c.txt", 50) // under 100 B: no duplicate of d.txt
        put("Documents/d.txt", 50)
        // 11 000 000 B and 40 days old: the file the big-file card must list and the new-file card
        // must leave out.
        put("Movies/big.mp4", 11_000_000, daysAgo = 40)
        // A 0-byte file and, on the next line, an empty folder are the two redundant items.
        put("Download/empty.txt", 0)
        File(root, "Download/old").mkdirs()
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO)
        ShadowEnvironment.addExternalDir("emulated") // Environment.isExternalStorageManager() reads it
        // ShadowStatFs uses 4096-byte blocks, so 100 000 blocks are 409 600 000 B. With 50 000 of
        // them free, 50% is used.
        ShadowStatFs.registerStats(root, 100_000, 50_000, 50_000) // half of 400 MB used
    }

    @After
    fun tearDown() = TestAppStart.reset()

    /**
     * Every wait below goes through here with a label naming what is awaited; the polling itself
     * belongs to TestAppStart.
     */
    private fun waitUntil(what: String, done: () -> Boolean) = TestAppStart.waitUntil(what, condition = done)

    /** A tap, later than the 200 ms the app's click throttle ignores. */
    private fun View.tap() {
        // Advancing the clock 300 ms also runs any work already posted to the main looper. The
        // isShown check matters because performClick would fire the listener of a hidden view too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(isShown)
        performClick()
    }

    /**
     * Collects, depth first in child order, the text of every TextView below this view. Buttons
     * are TextViews, so their labels are included, while other leaf views add nothing. Checks
     * compare whole strings, so contains("4") only matches a TextView showing exactly 4.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    /**
     * Every screen used here keeps its main list under R.id.recycler_view, and the !! fails at
     * once on a screen that has none.
     */
    private fun Activity.list() = findViewById<RecyclerView>(R.id.recycler_view)!!

    /** The row at [position] of [list], scrolled into view. */
    private fun row(list: RecyclerView, position: Int): View {
        // A holder exists only once the scrolled list has been laid out, so
        // findViewHolderForAdapterPosition stays null until then and the wait covers that gap.
        list.scrollToPosition(position)
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The app started to its main screen and the file-analysis tab clicked, its categories loaded. */
    private fun analysisTab(): Activity {
        // Tab index 1 is the second tab, the file analysis.
        val main = TestAppStart.toMain().get()
        main.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view.tap()
        // The categories are loaded once a row reads 2个|7.8K: the two images, 8000 / 1024 =
        // 7.8125.
        waitUntil("the category sizes") { main.findViewById<View>(R.id.recycler_view1)?.texts()?.contains("2个|7.8K") == true }
        return main
    }

    /** Taps [view] and starts the analysis screen it opens for [index]. */
    private fun openAnalysis(view: View, index: Int): Activity {
        view.tap()
        // getIntExtra falls back to 0, so comparing with index (1 or 2) also proves the extra was
        // set.
        val intent = TestAppStart.nextStarted()
        assertEquals(AnalysisStorageActivity::class.java.name, intent.component!!.className)
        assertEquals(index, intent.getIntExtra("analysisIndex", 0))
        // Robolectric only records started intents, so the activity is created here by hand.
        return TestAppStart.start(intent).get()
    }

    /** The card titled [title] in the analysis list, scrolled into view. */
    private fun section(screen: Activity, title: String): View {
        var card: View? = null
        // Scrolls through every adapter position and keeps the first row whose first text equals
        // title. The whole scan repeats until such a row is found.
        waitUntil("the $title section") {
            val list = screen.list()
            card = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { row(list, it).takeIf { it.texts().firstOrNull() == title } }
            card != null
        }
        return card!!
    }

    @Test
    fun t1_storageOverview() {
        val tab = analysisTab()
        // used space is the whole used part of the disk, not the part left for "other"
        assertEquals("已用50%", tab.findViewById<TextView>(R.id.text_progress)!!.text.toString())
        // btn_analysis must open the full storage analysis, analysisIndex 1.
        val screen = openAnalysis(tab.findViewById(R.id.btn_analysis)!!, 1)
        // 手机存储 is the phone-storage card, which must repeat the tab's 50% share.
        waitUntil("the used share") { section(screen, "手机存储").texts().contains("已用50%") }
        waitUntil("the big file") { section(screen, "大文件").texts().contains("big.mp4") }
        // redundant: the empty folder the walk found during the animation and the 0-byte file
        assertTrue(section(screen, "冗余文件").texts().containsAll(listOf("2项", "old", "empty.txt")))
        val recent = section(screen, "新文件").texts() // the last seven days only: 8.5K without the old pdf or video
        // Files modified now add up to 3000 + 5000 + 300 + 300 + 50 + 50 + 0 = 8700 B, and 8700 /
        // 1024 = 8.496 shows as 8.5K.
        assertTrue(recent.contains("8.5K") && !recent.contains("big.mp4") && !recent.contains("report.pdf"))
        // The 4 files are the two 2048 B pdfs and the two 300 B texts; the lone 0-byte file has
        // nothing to pair with.
        waitUntil("the duplicate count") { section(screen, "重复文件").texts().contains("4") }

        // "more" lists the redundant files, where they can only be deleted: the empty folder goes
        section(screen, "冗余文件").findViewById<View>(R.id.btn_detail)!!.tap()
        val more = TestAppStart.nextStarted()
        assertEquals(SingleTypeFilesActivity::class.java.name, more.component!!.className)
        // Both extras fall back to values that fail this check (0 and false), so the more button
        // must send type 8 and isOnlyDelete true.
        assertTrue(more.getIntExtra(SingleTypeFilesActivity.ExtraFileType, 0) == 8 && more.getBooleanExtra("isOnlyDelete", false))
        val list = TestAppStart.start(more).get()
        waitUntil("the redundant list") { list.list().texts().containsAll(listOf("old", "empty.txt")) }
        // The list is short enough that both rows are laid out as children, so the row of old can
        // be found and long-clicked to select it.
        list.list().children.first { it.texts().contains("old") }.performLongClick()
        list.findViewById<View>(R.id.btn_delete)!!.tap()
        // The confirmation is the latest dialog, and its btn_sure runs the deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure)!!.tap()
        // Both the folder on disk and its row must be gone, while the unselected empty.txt has to
        // remain.
        waitUntil("the deletion") { !File(root, "Download/old").exists() && !list.list().texts().contains("old") }
        assertTrue(list.list().texts().contains("empty.txt"))
    }

    @Test
    fun t2_imageAnalysis() {
        val tab = analysisTab()
        // Child 0 of the category list is the image category, which opens the analysis with index
        // 2.
        val images = tab.findViewById<RecyclerView>(R.id.recycler_view1)!!.getChildAt(0)
        assertEquals("图片", images.findViewById<TextView>(R.id.title)!!.text.toString())
        val screen = openAnalysis(images, 2)
        // 2 is the number of images, cat.jpg and dog.png.
        waitUntil("the image summary") { screen.findViewById<TextView>(R.id.text_count)?.text.toString() == "2" }
        assertEquals("图片分析", screen.findViewById<TextView>(R.id.text_title)!!.text.toString())
        assertTrue(screen.list().texts().contains("图片概况"))
        val all = section(screen, "所有文件").texts()
        // The pdfs exist in storage but must not be listed among images.
        assertTrue(all.containsAll(listOf("cat.jpg", "dog.png")) && !all.contains("report.pdf"))
    }

    @Test
    fun t3_duplicatesSortAndDelete() {
        val screen = openAnalysis(analysisTab().findViewById(R.id.btn_analysis)!!, 1)
        section(screen, "重复文件").findViewById<View>(R.id.btn_detail)!!.tap()
        // No new activity is started: the duplicate detail shows inside the same screen, so its
        // text_tip is looked up there.
        waitUntil("the duplicate screen") { screen.findViewById<View>(R.id.text_tip) != null }
        val list = screen.list()
        val tip = screen.findViewById<TextView>(R.id.text_tip)!!
        // Six rows are two group rows plus four file rows, one pair of pdfs and one pair of texts.
        waitUntil("the duplicate groups") { tip.text.startsWith("文件数量: 4") && list.adapter!!.itemCount == 6 }
        // by size the 4 KB pair of pdfs comes first; each copy shows its own date, not one of 1970
        assertTrue(row(list, 0).texts().contains("4.0K"))
        val pdf = row(list, 1).texts()
        // Row 1 is whichever pdf the adapter puts first, so the expected date comes from that very
        // file, 20 or 30 days back.
        val pdfFile = File(root, if (pdf.contains("report.pdf")) "Download/report.pdf" else "Documents/report-copy.pdf")
        assertTrue(pdf.any { it.startsWith(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pdfFile.lastModified())) })

        // by date the pair of texts, modified now, comes first
        screen.findViewById<View>(R.id.btn_edit)!!.tap()
        screen.findViewById<View>(R.id.btn_sort)!!.tap()
        // In the sort dialog, checkbox_time picks the date order and btn_sure applies it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.checkbox_time)!!.tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure)!!.tap()
        // The text group, modified now, comes first: 300 + 300 = 600 B, and 600 / 1024 = 0.586
        // shows as 0.6K.
        waitUntil("the date order") { list.adapter!!.itemCount == 6 && row(list, 0).texts().contains("0.6K") }

        // delete one copy: after the reload its pair is no duplicate any more
        screen.findViewById<View>(R.id.btn_edit)!!.tap()
        // The checkbox has to be bound and visible before tap(), whose isShown check would fail
        // otherwise.
        waitUntil("the check boxes") { row(list, 1).findViewById<View>(R.id.checkbox)!!.isShown }
        // Row 1 is the first text of the group, a.txt or b.txt; its path is kept to check that it
        // is gone.
        val copy = File(root, if (row(list, 1).texts().contains("a.txt")) "Download/a.txt" else "Documents/b.txt")
        row(list, 1).findViewById<View>(R.id.checkbox)!!.tap()
        screen.findViewById<View>(R.id.btn_delete)!!.tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure)!!.tap()
        // 删除成功 in the latest dialog signals that the deletion finished.
        waitUntil("the deletion") { ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("删除成功") }
        assertFalse(copy.exists())
        // With one text left, its group disappears: one group row and two pdf rows make 3, and the
        // count drops from 4 to 2.
        waitUntil("the reload") { list.adapter!!.itemCount == 3 && tip.text.startsWith("文件数量: 2") }
    }

    /**
     * Registers an installed package that requests the given permissions, and maps uid back to
     * that package.
     */
    private fun install(name: String, uid: Int, cache: Long, vararg permissions: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            requestedPermissions = arrayOf(*permissions)
            applicationInfo = ApplicationInfo().apply { packageName = name; this.uid = uid; sourceDir = "/data/app/$name.apk"; publicSourceDir = sourceDir }
        })
        shadowOf(app.packageManager).setPackagesForUid(uid, name)
        val launcher = ComponentName(name, "$name.Main")
        // The launcher activity name.Main with a MAIN/LAUNCHER filter is what the open button
        // starts later.
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Only cacheBytes is set, keyed by the default volume, the package and the user. For uid
        // 10101 the user is 0, since the user id is uid / 100 000.
        Shadow.extract<StorageStatsStandIn>(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(
            StorageManager.UUID_DEFAULT, name, UserHandle.getUserHandleForUid(uid), StorageStats().apply { cacheBytes = cache })
    }

    @Test
    fun t4_appsPerSensitivePermissionThenOpenOrUninstallAfterTheRewardVideo() {
        // Camera requests two sensitive permissions and notes one, so READ_CONTACTS counts two
        // apps and CAMERA one. Their caches are 700 B and 300 B.
        install("com.example.camera", 10101, 700, CAMERA, READ_CONTACTS)
        install("com.example.notes", 10102, 300, READ_CONTACTS)
        val storage = shadowOf(app.getSystemService(StorageManager::class.java))
        val owner = UserHandle.getUserHandleForUid(0)
        storage.addStorageVolume(StorageVolumeBuilder("primary", File("/storage/emulated/0"), "Internal", owner, "mounted").setFsUuid(null).build())
        // a FAT SD card: its volume id is no UUID and must not stop the analysis
        storage.addStorageVolume(StorageVolumeBuilder("sd", File("/storage/1A2B-3C4D"), "SD", owner, "mounted").setFsUuid("1A2B-3C4D").build())

        val tab = analysisTab()
        tab.findViewById<View>(R.id.btn_app)!!.tap()
        val intent = TestAppStart.nextStarted()
        assertEquals(PackageAnalysisActivity::class.java.name, intent.component!!.className)
        // The controller is kept so the lifecycle can be driven at the end.
        val controller = TestAppStart.start(intent)
        val activity = controller.get()
        // the sensitive permissions: READ_CONTACTS is requested by two apps, so it comes first
        waitUntil("the permission section") { activity.list().texts().contains("读取联系人") }
        // The count comes from the package manager itself, so packages not installed by this test
        // are counted too.
        assertTrue(activity.list().texts().any { it.startsWith("${app.packageManager.getInstalledPackages(0).size}个") })
        val caches = row(activity.list(), activity.list().adapter!!.itemCount - 1).texts() // their total, then each app's
        // 0.98K is the total cache, 700 + 300 = 1000 B, or 1000 / 1024 = 0.977. 0.68K is the
        // camera app's 700 / 1024 = 0.684.
        assertTrue(caches.containsAll(listOf("应用缓存", "0.98K", "com.example.camera", "0.68K")))
        // Row 1 holds one child per sensitive permission inside item_container.
        val permissions = row(activity.list(), 1).findViewById<ViewGroup>(R.id.item_container)!!
        assertEquals("读取联系人", permissions.getChildAt(0).texts()[0])

        // the permission row lists the apps that request it
        permissions.getChildAt(0).tap()
        // The tap swaps in an AppListAdapter with one row per app requesting the permission:
        // camera and notes.
        waitUntil("the two apps with READ_CONTACTS") { activity.list().adapter is AppListAdapter && activity.list().childCount == 2 }
        val apps = activity.list()
        val camera = apps.children.first { it.texts().contains("com.example.camera") }
        camera.findViewById<View>(R.id.btn_open)!!.tap()
        // install gave the package a launcher activity, so btn_open resolves to
        // com.example.camera.Main.
        assertEquals(ComponentName("com.example.camera", "com.example.camera.Main"), TestAppStart.nextStarted().component)
        Values.isAddPangle = true // with ads on, the uninstall screen opens once the reward video closes
        // The callback is ignored; readiness is read from Values.isInitPangle instead.
        InitPangle.INSTANCE.init(app, object : InitPangle.Callback { override fun onSuccess() {}; override fun onFail(error: String) {} })
        waitUntil("Pangle") { Values.isInitPangle }
        camera.findViewById<View>(R.id.btn_uninstall)!!.tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // 500 ms on the main looper must not be enough to start anything while the video plays.
        assertNull(shadowOf(app).peekNextStartedActivity()) // the video still plays
        // nextStarted then yields the delete intent that follows the video.
        val uninstall = TestAppStart.nextStarted()
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals(Uri.parse("package:com.example.camera"), uninstall.data)

        // back from the system's uninstall screen the analysis runs again and finds one app fewer
        shadowOf(app.packageManager).deletePackage("com.example.camera")
        // Replays leaving and returning to the screen: onPause, onStop, onRestart, onStart and
        // onResume. The activity must rerun the analysis on that return.
        controller.pause().stop().restart().start().resume()
        waitUntil("the shorter list and its tip") {
            // One app row is left, and the latest dialog reads 卸载成功!, the uninstall message.
            apps.adapter!!.itemCount == 1 && ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("卸载成功!")
        }
    }
}
