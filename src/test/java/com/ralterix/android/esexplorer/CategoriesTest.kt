/*
 * Robolectric tests of the categories tab and the screens it opens, driven as a user would drive
 * them. Each test writes files under external storage, grants the storage permissions, starts
 * MainActivity through TestAppStart and clicks visible texts. Views are found by the text they
 * show, and waitUntil polls until the asynchronous lists settle. A screen started by a click is
 * taken from the intent the app sent, its class is checked, and then TestAppStart launches it.
 * TestAppStart.reset runs after every test.
 */
package com.ralterix.android.esexplorer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.ui.explorer.categorys.app.AppManagerActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.doc.DocumentFilesActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.media.MediaDirectoryActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.media.MediaFileActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFilesActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles.ApplicationFilesActivity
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Categories tab (E2, E3), the screens its tiles open (E15-E19) and search (E20), from MainActivity
 * as the launcher starts it; media rows come from the media-store stand-in over files made here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CategoriesTest {
    private val app = TestAppStart.app
    private val root: File = Environment.getExternalStorageDirectory()
    /**
     * One day in milliseconds, used to backdate files.
     */
    private val day = 24 * 3600 * 1000L

    // Environment.isExternalStorageManager() reads the user's first external volume, which
    // Robolectric leaves empty.
    @Before fun externalVolume() { ShadowEnvironment.addExternalDir("emulated") }

    @After fun tearDown() = TestAppStart.reset()

    /**
     * Creates the parent folders, writes the given number of zero bytes (100 by default) and moves
     * the modification time back by daysOld days. For example, daysOld = 40 puts a file outside a
     * thirty-day window.
     */
    private fun file(path: String, daysOld: Int = 0, bytes: Int = 100) = File(root, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
        setLastModified(System.currentTimeMillis() - daysOld * day)
    }

    /**
     * Grants the three media read permissions and all-files access at the same time.
     */
    private fun grantFileAccess() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.MANAGE_EXTERNAL_STORAGE
    )

    private fun waitUntil(what: String, done: () -> Boolean) = TestAppStart.waitUntil(what, condition = done)

    /** Texts on screen: shown and not scrolled out of the window (a pager's other pages). */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown && getGlobalVisibleRect(Rect())) listOf(text.toString()) else emptyList()
        is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    /**
     * Depth-first, and the first match wins. Unlike texts(), this checks only isShown, so a view
     * scrolled out of the window still matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && isShown && this.text.toString() == text -> this
        this is ViewGroup -> children.firstNotNullOfOrNull { it.withText(text) }
        else -> null
    }

    /** Clicks past the app's 200 ms click throttle, which reads the looper clock. */
    private fun View.tap() {
        // The idle time before the click moves the looper clock past the throttle window. The 50
        // ms afterwards lets the work posted by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Clicks the view showing [text], or its nearest clickable parent. */
    private fun View.click(text: String) {
        var view: View? = null
        // The description string is built once, when the call is made, so a failure message lists
        // the texts that were on screen before the wait.
        waitUntil("\"$text\" in ${texts()}") { view = withText(text); view != null }
        // Walks up from a label to the row or tile that takes the click.
        while (!view!!.isClickable) view = view!!.parent as View
        view!!.tap()
    }

    private fun Activity.click(text: String) = window.decorView.click(text)

    private fun Activity.clickId(id: Int) {
        // Waits until the view exists and is shown, because the screen may still be loading.
        waitUntil("view $id") { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id)!!.tap()
    }

    private fun Activity.waitForText(text: String) =
        waitUntil("\"$text\" in ${window.decorView.texts()}") { text in window.decorView.texts() }

    /** MainActivity as the launcher reaches it; the media store indexes the files made before. */
    private fun startMain(): Activity = TestAppStart.toMain().get()

    /** The screen the last click started, by the intent the app sent. */
    private inline fun <reified A : Activity> next(): A {
        // Takes the next started-activity intent. The class check fails the test if the click
        // opened a different screen.
        val intent = TestAppStart.nextStarted()
        assertEquals(A::class.java.name, intent.component?.className)
        return TestAppStart.start(intent).get() as A
    }

    @Test
    fun storageUsageAndCountsAfterPermission() { // E2
        file("DCIM/Camera/a.jpg"); file("DCIM/Camera/b.jpg"); file("Movies/v.mp4"); file("Documents/r.pdf")
        file("Download/WeiXin/w.txt")
        // Registers 1000 blocks, 250 free and 250 available: 750 of 1000 are used, which gives the
        // 75% expected once access is granted.
        ShadowStatFs.registerStats(root, 1000, 250, 250)
        val main = startMain()
        // Placeholders before access is granted: 64G of 128G, every count 0.
        main.waitForText("已使用50%")
        assertTrue(main.window.decorView.texts().containsAll(listOf("图片", "视频", "音频", "文档", "微信", "QQ")))
        grantFileAccess()
        // With access granted, the permission button makes the tab read storage and the counts
        // again.
        main.click("开启权限")
        main.waitForText("已使用75%")
        val texts = main.window.decorView.texts()
        // Each count is the text right after its label: two jpg files; one mp4; the pdf plus the
        // WeiXin txt as documents; and that txt again under 微信.
        assertEquals("2", texts[texts.indexOf("图片") + 1])
        assertEquals("1", texts[texts.indexOf("视频") + 1])
        assertEquals("2", texts[texts.indexOf("文档") + 1])
        assertEquals("0", texts[texts.indexOf("音频") + 1])
        assertEquals("1", texts[texts.indexOf("微信") + 1])
        assertEquals("0", texts[texts.indexOf("QQ") + 1])
    }

    @Test
    fun recentFilesOfTheLastThirtyDaysOpenOnTap() { // E3
        // Files aged 1, 2 and 40 days; only the first two fall inside the recent window.
        file("Download/new.txt", daysOld = 1); file("DCIM/Camera/new.jpg", daysOld = 2); file("Download/old.txt", daysOld = 40)
        grantFileAccess()
        val main = startMain()
        main.waitForText("new.jpg")
        val rows = listOf("new.txt", "new.jpg", "old.txt")
        assertEquals(rows.take(2), main.window.decorView.texts().filter { it in rows }) // newest first
        main.click("new.jpg")
        // Tapping an image row must open the image preview.
        next<ImagePreviewActivity>()
    }

    @Test
    fun imageAlbumsThenAnAlbumsFiles() { // E15
        file("DCIM/Camera/a.jpg"); file("DCIM/Camera/b.jpg"); file("Pictures/Screenshots/s.png"); file("Movies/v.mp4")
        grantFileAccess()
        val main = startMain()
        main.click("图片")
        val albums = next<MediaDirectoryActivity>()
        // Camera holds two images and Screenshots one. Movies holds only a video, so it must not
        // appear as an album.
        albums.waitForText("2张图片")
        assertTrue("1张图片" in albums.window.decorView.texts())
        assertFalse("Movies" in albums.window.decorView.texts())
        albums.click("Camera")
        val files = next<MediaFileActivity>()
        files.waitForText("a.jpg")
        assertTrue("b.jpg" in files.window.decorView.texts())
        // The album screen lists only the images of the chosen folder.
        assertFalse("s.png" in files.window.decorView.texts())
    }

    @Test
    fun audioAndArchiveLists() { // E16
        file("Music/song.mp3"); file("Download/pack.zip"); file("Download/notes.txt")
        grantFileAccess()
        val main = startMain()
        main.click("音频")
        val audio = next<SingleTypeFilesActivity>()
        audio.waitForText("song.mp3")
        assertFalse("pack.zip" in audio.window.decorView.texts())
        // Goes back to the MainActivity that is still alive and opens the archive tile by its view
        // id.
        main.clickId(R.id.icon_text_view_zip)
        val zips = next<SingleTypeFilesActivity>()
        zips.waitForText("pack.zip")
        assertFalse("song.mp3" in zips.window.decorView.texts())
    }

    @Test
    fun documentsInTabsWithCounts() { // E17
        file("Documents/r.pdf"); file("Documents/w.docx"); file("Documents/t.txt"); file("Music/song.mp3")
        grantFileAccess()
        val main = startMain()
        main.click("文档")
        val docs = next<DocumentFilesActivity>()
        // 全部 counts the pdf, the docx and the txt but not the mp3; 其他 holds the txt.
        docs.waitForText("全部(3)")
        assertTrue(docs.window.decorView.texts().containsAll(listOf("PDF(1)", "Word(1)", "PPT(0)", "其他(1)", "w.docx")))
        docs.click("PDF(1)")
        // Switching tabs is asynchronous, so the check polls until the Word file is gone and the
        // PDF is shown.
        waitUntil("the PDF tab with the PDF alone") { docs.window.decorView.texts().let { "w.docx" !in it && "r.pdf" in it } }
    }

    @Test
    fun wechatFilesInTabsSelectAllKeepsToItsTab() { // E18
        // Four files lie under WeiXin folders. Pictures/other.jpg lies outside them and must not
        // be counted.
        file("Pictures/WeiXin/p.jpg"); file("Download/WeiXin/a.txt"); file("Download/WeiXin/b.csv")
        file("Download/WeiXin/c.apk"); file("Pictures/other.jpg")
        grantFileAccess()
        val main = startMain()
        main.click("微信")
        val wx = next<ApplicationFilesActivity>()
        // 全部(4) includes the APK, even though no document tab lists it.
        wx.waitForText("全部(4)")
        // "其他" lists the other documents (txt, csv), so its count is theirs, not the APK's.
        assertTrue(wx.window.decorView.texts().containsAll(listOf("图片(1)", "其他(2)")))
        // "文档" counts what it lists: the txt and the csv.
        wx.click("文档(2)")
        waitUntil("the document tab with its two files") { wx.window.decorView.texts().let { "b.csv" in it && "a.txt" in it && "p.jpg" !in it } }
        // Select all on the "全部" tab after a visit to "图片", whose page stays alive off screen:
        // only the tab on screen answers.
        wx.click("编辑")
        wx.click("图片(1)")
        waitUntil("the image tab") { "a.txt" !in wx.window.decorView.texts() }
        wx.click("全部(4)")
        wx.waitForText("a.txt")
        (wx as ApplicationFilesActivity).bottomBinding.checkbox.tap() // "全选"
        // All four files of the 全部 tab must be selected, not just the single image of the tab
        // visited before.
        wx.waitForText("已选择4项")
    }

    @Test
    fun appManagerListsUserAppsAndUninstallsAfterTheAdStep() { // E19
        // Three packages, each with its own apk file. The one flagged FLAG_SYSTEM must not appear
        // in the list.
        val pm = shadowOf(app.packageManager)
        listOf("com.example.notes" to "Notes", "com.example.maps" to "Maps", "com.example.sys" to "Sys").forEach { (pkg, label) ->
            val apk = file("apks/$pkg.apk", bytes = 2048)
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply {
                    packageName = pkg; nonLocalizedLabel = label
                    sourceDir = apk.path; publicSourceDir = apk.path
                    if (pkg.endsWith("sys")) flags = ApplicationInfo.FLAG_SYSTEM
                }
            })
        }
        grantFileAccess()
        FakeBackend.adsOn = true // the reward-ad step runs in full
        val main = startMain()
        main.clickId(R.id.icon_text_view_manager)
        // The controller is kept so that the manager can be paused and resumed later.
        val controller = TestAppStart.start(TestAppStart.nextStarted())
        val manager = controller.get() as AppManagerActivity
        manager.waitForText("Notes")
        assertTrue("Maps" in manager.window.decorView.texts())
        assertFalse("Sys" in manager.window.decorView.texts())
        // The row is the label's parent, and the uninstall button is looked up inside that row.
        val row = manager.window.decorView.withText("Notes")!!.parent as ViewGroup
        row.findViewById<View>(R.id.btn_uninstall)!!.tap()
        assertNull(shadowOf(app).peekNextStartedActivity()) // the reward video plays first
        // Once the ad step has run, the app must send a delete request for the Notes package.
        val delete = TestAppStart.nextStarted()
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals("package:com.example.notes", delete.dataString)
        // Removing the package and then pausing and resuming the manager is what a return from the
        // system uninstall dialog looks like. The screen must then show 卸载成功! and drop the row.
        pm.deletePackage("com.example.notes")
        controller.pause().resume()
        waitUntil("toast") { tipShown("卸载成功!") }
        waitUntil("the row gone") { "Notes" !in manager.window.decorView.texts() }
    }

    /** The search screen covers the tabs in full_fragment_container; look inside it only. */
    private fun Activity.searchScreen() = findViewById<ViewGroup>(R.id.full_fragment_container)!!

    /**
     * Types into the search field and taps 搜索, both looked up inside the search screen.
     */
    private fun Activity.search(key: String) {
        searchScreen().findViewById<TextView>(R.id.edit_search)!!.text = key
        searchScreen().click("搜索")
    }

    /** The app's toasts are QMUI tip dialogs. */
    private fun tipShown(text: String) = ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains(text) == true

    @Test
    fun searchByNameWithHistoryKeptAcrossRestarts() { // E20
        file("Documents/report.pdf"); file("Documents/notes.txt")
        grantFileAccess()
        var main = startMain()
        main.clickId(R.id.edit_search)
        // Each search waits for its own result before the next search starts, so every keyword
        // reaches the history.
        main.search("report"); waitUntil("report.pdf") { "report.pdf" in main.searchScreen().texts() }
        assertFalse("notes.txt" in main.searchScreen().texts())
        main.search("notes"); waitUntil("notes.txt") { "notes.txt" in main.searchScreen().texts() }
        // Searching report a second time makes it the newest keyword and must not add a second
        // chip.
        main.search("report"); waitUntil("report.pdf") { "report.pdf" in main.searchScreen().texts() }
        // A new screen reads the history back from Room: newest first, a keyword searched again once.
        main = startMain()
        main.clickId(R.id.edit_search)
        waitUntil("history chips") { "notes" in main.searchScreen().texts() }
        val texts = main.searchScreen().texts()
        // report must come before notes: its index must be at least 0 and below the index of
        // notes.
        assertTrue(texts.indexOf("report") in 0 until texts.indexOf("notes"))
        assertEquals(1, texts.count { it == "report" })
        main.searchScreen().findViewById<View>(R.id.iv_delete)!!.tap() // edit mode: each chip shows its close button
        // The chip is the label's parent; its close button is shown only in edit mode.
        val chip = main.searchScreen().withText("notes")!!.parent as ViewGroup
        waitUntil("close button") { chip.findViewById<View>(R.id.btn_close)!!.isShown }
        chip.findViewById<View>(R.id.btn_close)!!.tap()
        waitUntil("chip removed") { "notes" !in main.searchScreen().texts() }
        // Clearing the history must remove the chips that are left.
        main.searchScreen().click("清空历史")
        waitUntil("history cleared") { "report" !in main.searchScreen().texts() }
    }

    @Test
    fun searchWithoutAKeywordOrAMatch() { // E20's error paths: a blank keyword, no file found
        file("Documents/report.pdf")
        grantFileAccess()
        val main = startMain()
        main.clickId(R.id.edit_search)
        // Spaces alone count as no keyword, so a tip is shown and no search runs.
        main.search("  ")
        waitUntil("the blank-keyword tip") { tipShown("请输入搜索内容") }
        main.search("zzz")
        // A keyword that matches nothing shows the empty view, and the existing file stays hidden.
        waitUntil("the empty view") { main.searchScreen().findViewById<View>(R.id.empty_title)!!.isShown }
        assertFalse("report.pdf" in main.searchScreen().texts())
    }
}
