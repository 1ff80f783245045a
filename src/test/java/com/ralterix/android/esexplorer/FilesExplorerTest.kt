/*
 * Drives the storage explorer end to end under Robolectric, on real files in the shadow external
 * storage that setUp rebuilds before every test. Each test grants storage access through the
 * shadow permission and app-ops services, starts the app through TestAppStart and taps the
 * categories tab's storage card. It then works the explorer's list, bread crumbs and bottom bars
 * by simulated taps, and checks both the adapters' lists and the disk. Every tap goes through
 * click(), which moves the main looper past the click throttle first and drains it afterwards.
 * waitUntil polls the conditions that settle only after background work.
 */
package com.ralterix.android.esexplorer

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.TestAppStart.waitUntil
import com.ralterix.android.esexplorer.dialog.FileDetailDialog
import com.ralterix.android.esexplorer.ui.explorer.StorageExplorerActivity
import com.ralterix.android.esexplorer.ui.explorer.adapter.FileItemUiData
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.esexplorer.ui.main.FileCategoryFragment
import com.ralterix.android.esexplorer.ui.main.MainActivity
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertActivity
import com.ralterix.android.filemanager.model.FileItem
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** Jobs E1, E4-E14: file access and the storage explorer from the app's start, on files made in shadow storage. */
@RunWith(RobolectricTestRunner::class)
class FilesExplorerTest {
    private val app = TestAppStart.app
    /**
     * The shadow external storage root; Docs and Target are made directly under it, so the
     * explorer's root view lists them.
     */
    private val root = Environment.getExternalStorageDirectory()
    private val docs = File(root, "Docs")
    private val target = File(root, "Target")

    @Before
    fun setUp() {
        // mkdirs on Sub also creates Docs, so the files below can be written; Docs then holds five
        // entries (Sub, a.txt, b.txt, pic.jpg, clip.mp4), which is the 5 that select-all counts in
        // e6.
        File(docs, "Sub").mkdirs()
        target.mkdirs()
        File(docs, "a.txt").writeText("a")
        File(docs, "b.txt").writeText("b")
        // One-byte bodies: the tests only check which screen or intent each name leads to, never
        // the media itself.
        File(docs, "pic.jpg").writeBytes(byteArrayOf(1))
        File(docs, "clip.mp4").writeBytes(byteArrayOf(1))
        ShadowEnvironment.addExternalDir("0") // the primary volume, which Environment.isExternalStorageManager() reads
    }

    /**
     * Runs after every test so that state kept by TestAppStart does not carry over into the next
     * one.
     */
    @After
    fun tearDown() = TestAppStart.reset()

    @Test
    fun e1_grantAccessFromTheCategoriesTabThenThePageReloads() {
        // All-files access starts denied, so the categories page shows its permission prompt; the
        // test then passes the runtime request, the app's own dialog and the settings screen in
        // that order.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        val main = TestAppStart.toMain().get()
        val page = categories(main)
        click(page.view!!.findViewById(R.id.button_open_permisson))
        // The runtime request made by the tap is answered by hand: grant in the shadow app, then
        // hand the result back as the system dialog would.
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The app's all-files dialog comes only after the runtime grant, so wait for its confirm
        // button before tapping it.
        waitUntil("the all-files dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_sure) != null }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure))
        // The confirm button starts the settings page for this package for a result, and that
        // result is replayed below.
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        // Allowed before the result is delivered, so the access the app reads when the result
        // arrives is already granted.
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null)
        // Done when a.txt from setUp shows among the recent items and the check layout is no
        // longer visible.
        waitUntil("the recent files after the grant") {
            page.recentAdapter.currentList.any { it is FileItemUiData.ContentItem && it.item.displayName == "a.txt" } &&
                page.view!!.findViewById<View>(R.id.layout_check)?.visibility != View.VISIBLE
        }
    }

    @Test
    fun e4_browseWithBreadCrumbsRootAndBack() {
        val act = explorer()
        // At the storage root the bread crumb list is empty and Target is listed.
        waitUntil("the storage root") { "Target" in act.names() && act.breadCrumbsAdapter.currentList.isEmpty() }
        act.openDir("Docs", "Sub")
        // Crumb 0 is Docs: tapping it from Docs/Sub goes up one level, leaving the crumbs as
        // [Docs].
        click(act.binding.breadCrumbs.findViewHolderForAdapterPosition(0)!!.itemView)
        waitUntil("Docs again") { act.breadCrumbsAdapter.currentList == listOf("Docs") && "a.txt" in act.names() }
        // Back from Docs returns to the root rather than leaving the activity.
        act.onBackPressed()
        waitUntil("the root again") { "Docs" in act.names() }
        act.openDir("Docs", "Sub")
        // The root button jumps from Docs/Sub to the root in one step.
        click(act.binding.rootDir)
        waitUntil("the root button") { act.breadCrumbsAdapter.currentList.isEmpty() && "Target" in act.names() }
        // At the root, Back finishes the activity.
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    @Test
    fun e5_openImageVideoAndOtherFiles() {
        val act = explorer()
        act.openDir("Docs")
        click(act.row("pic.jpg"))
        // The image opens ImagePreviewActivity with one page, since pic.jpg is the only image in
        // Docs.
        val preview = TestAppStart.start(TestAppStart.nextStarted()).get() as ImagePreviewActivity
        assertEquals(1, preview.findViewById<ViewPager2>(R.id.view_pager)!!.adapter!!.itemCount)
        click(act.row("clip.mp4"))
        val video = TestAppStart.start(TestAppStart.nextStarted()).get() as VideoPreViewActivity
        assertEquals("clip.mp4", video.binding.topBar.titleView!!.text.toString())
        // A file without a preview screen leaves as ACTION_VIEW carrying its MIME type, text/plain
        // for a.txt.
        click(act.row("a.txt"))
        assertEquals("text/plain", TestAppStart.nextStarted().also { assertEquals(Intent.ACTION_VIEW, it.action) }.type)
        shadowOf(app).checkActivities(true) // now nothing can open it
        click(act.row("a.txt"))
        // With no activity to resolve the view intent, the app shows a "cannot open this file
        // type" tip instead.
        assertEquals("无法打开该文件类型", tip())
    }

    @Test
    fun e6_selectSelectAllAndClear() {
        val act = explorer()
        act.openDir("Docs")
        // A long press enters edit mode with that row selected and shows the top edit bar.
        act.select("a.txt")
        waitUntil("one selected") { act.bottomBinding.textSelect.text == "已选择1项" }
        assertEquals(View.VISIBLE, act.topBinding.editActionBarTop.visibility)
        click(act.bottomBinding.checkbox)
        // The bottom checkbox selects all five entries of Docs, and the delete button's count
        // follows.
        waitUntil("all selected") { act.bottomBinding.textSelect.text == "已选择5项" && act.bottomBinding.btnDelete.text == "删除(5)" }
        // A second tap on the same checkbox clears the selection while edit mode stays.
        click(act.bottomBinding.checkbox)
        waitUntil("none selected") { act.bottomBinding.textSelect.text == "已选择0项" }
        // Closing edit mode hides the bottom action buttons again.
        click(act.topBinding.btnEditModeClose)
        waitUntil("the bars hidden") { act.bottomBinding.btnCopy.visibility != View.VISIBLE }
    }

    @Test
    fun e7_copyThenMoveThroughTheRewardAdIntoAChosenFolder() {
        FakeBackend.adsOn = true // read by the launcher: Pangle starts, and copy and move go through a reward video
        // A file already in Target, long-pressed by mistake while the destination is being chosen.
        File(target, "t.txt").writeText("t")
        val act = explorer()
        act.openDir("Docs")
        act.select("a.txt")
        // Copy plays the reward video first and then turns this same activity into choose mode.
        act.rewardThenChooser(act.bottomBinding.btnCopy)
        act.chooseTarget(mistake = "t.txt")
        waitUntil("the copy") { File(target, "a.txt").exists() && tip() == "复制成功" }
        // Copy leaves the source in place.
        assertTrue(File(docs, "a.txt").exists())
        assertEquals(setOf("a.txt", "t.txt"), target.list()!!.toSet()) // the long-press while choosing changed nothing

        // The root button gives a known path back to Docs from wherever the copy left the list.
        click(act.binding.rootDir)
        act.openDir("Docs")
        act.select("b.txt")
        act.rewardThenChooser(act.bottomBinding.btnMove)
        act.chooseTarget()
        waitUntil("the move") { File(target, "b.txt").exists() && tip() == "移动成功" }
        // Move, unlike copy, removes the source.
        assertFalse(File(docs, "b.txt").exists())
        // Only Target can list both names, since b.txt has left Docs, so the explorer ends in the
        // folder it chose.
        waitUntil("both listed") { act.names().containsAll(listOf("a.txt", "b.txt")) }
    }

    @Test
    fun e8_deleteAfterConfirm() {
        val act = explorer()
        act.openDir("Docs")
        act.select("a.txt")
        // The delete button only asks; the file stays on disk until the dialog is confirmed.
        click(act.bottomBinding.btnDelete)
        assertTrue(File(docs, "a.txt").exists())
        confirmDialog()
        waitUntil("the delete") { !File(docs, "a.txt").exists() && tip() == "删除成功" && "a.txt" !in act.names() }
    }

    @Test
    fun e9_renameOneItem() {
        val act = explorer()
        act.openDir("Docs")
        act.select("a.txt")
        // Item positions of the More menu in these tests: 0 rename, 1 new folder, 2 share, 3
        // details, 4 unzip, 5 zip.
        act.moreMenu(0)
        // The new name is typed into the dialog's content field before confirming.
        confirmDialog("c.txt")
        // Content "a" under the new name proves a rename, not a new file.
        waitUntil("the rename") { File(docs, "c.txt").readText() == "a" && !File(docs, "a.txt").exists() && "c.txt" in act.names() }
    }

    @Test
    fun e10_newFolderWithAFreeName() {
        val act = explorer()
        act.openDir("Docs")
        // btnEdit enters edit mode with nothing selected, so More's item 1 makes a folder; the
        // second round finds the default name taken and gets the one ending in (1).
        repeat(2) {
            click(act.binding.btnEdit)
            act.moreMenu(1)
            confirmDialog()
        }
        assertTrue(File(docs, "新建文件夹").isDirectory && File(docs, "新建文件夹(1)").isDirectory)
        waitUntil("both listed") { act.names().containsAll(listOf("新建文件夹", "新建文件夹(1)")) }
    }

    @Test
    fun e11_shareOneFile() {
        val act = explorer()
        act.openDir("Docs")
        act.select("a.txt")
        // Sharing even one file uses ACTION_SEND_MULTIPLE inside a chooser, with a single stream
        // URI.
        act.moreMenu(2)
        val chooser = TestAppStart.nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(1, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun e12_detailsAndTheirPathOpensTheExplorerThere() {
        val act = explorer()
        act.openDir("Docs")
        act.select("a.txt")
        act.moreMenu(3)
        // Details opens a FileDetailDialog over the explorer.
        val dialog = ShadowDialog.getLatestDialog() as FileDetailDialog
        assertEquals("名称：a.txt", dialog.findViewById<TextView>(R.id.text_name)!!.text.toString())
        // The path text must carry exactly one ClickableSpan (single() fails on none or several);
        // clicking it starts a new explorer at Docs.
        val path = dialog.findViewById<TextView>(R.id.text_path)!!
        (path.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(path) }
        val there = TestAppStart.start(TestAppStart.nextStarted()).get() as StorageExplorerActivity
        waitUntil("the explorer at Docs") { there.breadCrumbsAdapter.currentList == listOf("Docs") && "a.txt" in there.names() }
    }

    @Test
    fun e13_zipAndUnzipHandOverToFileConvert() {
        // A zip file for the unzip step; its bytes are never read because only the hand-over
        // intent is checked.
        File(docs, "c.zip").writeBytes(byteArrayOf(1))
        val act = explorer()
        act.openDir("Docs")
        act.select("a.txt")
        // Zip runs nowhere here: it starts FileConvertActivity with convertType 2 and the selected
        // items as parcelable sources.
        act.moreMenu(5)
        val zip = TestAppStart.nextStarted()
        assertEquals(FileConvertActivity::class.java.name, zip.component!!.className)
        assertEquals(2, zip.getIntExtra("convertType", -1))
        assertEquals(listOf("a.txt"), zip.getParcelableArrayListExtra<FileItem>("sources")!!.map { it.displayName })
        act.select("c.zip")
        // Unzip hands over with convertType 3, with only c.zip as its source.
        act.moreMenu(4)
        val unzip = TestAppStart.nextStarted()
        assertEquals(3, unzip.getIntExtra("convertType", -1))
        assertEquals(listOf("c.zip"), unzip.getParcelableArrayListExtra<FileItem>("sources")!!.map { it.displayName })
    }

    @Test
    fun e14_chooseModeThreeReturnsTheChosenFolderToTheZipScreen() {
        val act = explorer()
        act.openDir("Docs")
        act.select("a.txt")
        act.moreMenu(5)
        // The convert screen is really created so that its choose-path button can ask the explorer
        // for a folder.
        val convert = TestAppStart.start(TestAppStart.nextStarted()).get()
        click(convert.findViewById(R.id.btn_choose_path))
        // The explorer request is taken from the shadow of the convert screen and created from it,
        // so it runs as the result-returning chooser.
        val request = shadowOf(convert).nextStartedActivityForResult.intent
        val chooser = TestAppStart.start(request).get() as StorageExplorerActivity
        click(chooser.binding.rootDir)
        chooser.openDir("Docs")
        // In this mode Docs lists its folders only: Sub, without the four files.
        waitUntil("the folders of Docs only") { chooser.names() == listOf("Sub") }
        click(chooser.binding.btnSure)
        assertTrue(chooser.isFinishing)
        // The chooser's result code and intent are delivered to the convert screen by hand, as the
        // system would on finish.
        shadowOf(convert).receiveResult(request, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        // The chosen folder comes back as Docs' absolute path in the output path field.
        assertEquals(docs.absolutePath, convert.findViewById<TextView>(R.id.text_out_path)!!.text.toString())
    }

    /** Access granted, the app started, the storage card of the categories tab tapped. */
    private fun explorer(): StorageExplorerActivity {
        // Grants every permission the manifest requests, then all-files access, so no prompt
        // stands between the start and the storage card.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        click(categories(TestAppStart.toMain().get()).view!!.findViewById(R.id.layout_storge))
        // The card's tap only records an intent in the shadow; TestAppStart.start builds the
        // explorer from it.
        return TestAppStart.start(TestAppStart.nextStarted()).get() as StorageExplorerActivity
    }

    private fun categories(main: Activity): FileCategoryFragment {
        // single() requires exactly one FileCategoryFragment among the main activity's fragments.
        val page = (main as MainActivity).supportFragmentManager.fragments.filterIsInstance<FileCategoryFragment>().single()
        // The fragment's view is filled in later, so wait until the storage card exists.
        waitUntil("the categories page") { page.view?.findViewById<View>(R.id.layout_storge) != null }
        return page
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this uid and package in the shadow
     * AppOpsManager: MODE_ALLOWED gives all-files access, MODE_ERRORED denies it.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /** A tap as the user makes it: later than the throttle window of the last one. */
    private fun click(view: View?) {
        // One second of looper time passes first; performClick must then return true, meaning a
        // click listener handled it, and idle runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view!!.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Display names in the adapter's current order.
     */
    private fun StorageExplorerActivity.names() = adapter.currentList.map { it.displayName }

    private fun StorageExplorerActivity.row(name: String): View {
        var row: View? = null
        waitUntil("the row $name") {
            // Robolectric lays nothing out by itself; measuring and laying out a 1080 by 4000 area
            // on each try makes the RecyclerView bind the rows of these short folders.
            binding.recyclerView.run { measure(0, 0); layout(0, 0, 1080, 4000) }
            // Rows are matched by the text of their title view, so a row is found only once it is
            // bound.
            row = binding.recyclerView.children().firstOrNull { it.findViewById<TextView>(R.id.title)?.text == name }
            row != null
        }
        return row!!
    }

    private fun StorageExplorerActivity.openDir(vararg path: String) = path.forEach {
        click(row(it))
        // Waits until the view model's last crumb names this folder before looking up the next
        // row, so a row of the old folder is never tapped.
        waitUntil("the folder $it") { viewModel.breadCrumbsFlow.value.lastOrNull() == it }
    }

    private fun StorageExplorerActivity.select(name: String) {
        // A long press selects the row, and idling runs the work it posted.
        row(name).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The chooser is not open right after the tap (the reward video plays first); then an ad's close log reaches the backend. */
    private fun StorageExplorerActivity.rewardThenChooser(button: View) {
        // Counts the backend's user ad-log calls; the count taken before the tap is the baseline.
        val adLogs = { FakeBackend.calls.count { it == "/app-api/adverts/upload-log/user" } }
        val before = adLogs()
        click(button)
        // Right after the tap the move bar is still not visible, because the video plays first.
        assertNotEquals(View.VISIBLE, binding.moveActionContainer.visibility)
        waitUntil("the reward video's log") { adLogs() > before }
    }

    /** In choose mode: to the storage root, into Target, a [mistake] long-pressed there if given, confirm. */
    private fun StorageExplorerActivity.chooseTarget(mistake: String? = null) {
        // Choose mode shows the confirm button.
        waitUntil("choose mode") { binding.btnSure.visibility == View.VISIBLE }
        click(binding.rootDir)
        openDir("Target")
        // In choose mode the long press must change nothing; e7 checks Target's files afterwards.
        mistake?.let { select(it) }
        click(binding.btnSure)
    }

    private fun StorageExplorerActivity.moreMenu(position: Int) {
        click(bottomBinding.btnMore)
        // The menu is the latest popup window; its only ListView is found anywhere in the content
        // tree, and performItemClick with a null view is enough to fire the item listener.
        val list = shadowOf(app).latestPopupWindow.contentView.all().filterIsInstance<ListView>().single()
        list.performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirmDialog(text: String? = null) {
        val dialog = ShadowDialog.getLatestDialog()
        // The rename and new-folder dialogs take their name from the content view; null keeps the
        // default, which for a new folder is the free name.
        text?.let { dialog.findViewById<TextView>(R.id.content)!!.text = it }
        click(dialog.findViewById(R.id.btn_sure))
    }

    /** The text of the latest tip the app's toast() shows (a QMUI tip dialog). */
    private fun tip(): String? = ShadowDialog.getShownDialogs().lastOrNull()?.window?.decorView
        ?.all()?.filterIsInstance<TextView>()?.lastOrNull()?.text?.toString()

    /**
     * Casts to ViewGroup, so calling it on a plain View throws ClassCastException.
     */
    private fun View.children(): List<View> = (this as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    /**
     * Depth first, each view before its children.
     */
    private fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) children().flatMap { it.all() } else emptyList()
}
