/*
 * Runs the tools features the way a user does. TestAppStart brings the app to MainActivity, the
 * test switches the pager to the tools page and taps a button, then follows the started intents to
 * the screen that tool opens. Results are checked on external storage, in convert records read
 * from ConvertRecordRepository through Koin, in AppCleanDataStore, and in result or dialog texts.
 * Each test first gets an external volume and the storage and media permissions. The PDF classes
 * run on the pdfstandin shadows, and the accelerate test swaps in an ActivityManager shadow whose
 * kill call frees memory.
 */
package com.ralterix.android.esexplorer

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralterix.android.esexplorer.TestAppStart.io
import com.ralterix.android.esexplorer.TestAppStart.nextStarted
import com.ralterix.android.esexplorer.TestAppStart.waitUntil
import com.ralterix.android.esexplorer.ui.explorer.StorageExplorerActivity
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertActivity
import com.ralterix.android.filemanager.helper.toHumanReadablePair
import com.ralterix.android.filemanager.helper.toHumanReadableSize
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.pdfstandin.ShadowPdfDocument
import com.ralterix.android.pdfstandin.ShadowPdfRenderer
import com.ralterix.android.repository.datastore.AppCleanDataStore
import com.ralterix.android.repository.db.model.ConvertRecord
import com.ralterix.android.repository.repo.convert.ConvertRecordRepository
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** Jobs T5-T11 from the tools tab of the main screen (or the intent the explorer sends): clean, accelerate, convert, records. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class, ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class ToolsJobsTest {
    /** Host of the accelerate test: killing background processes frees memory (used 80% -> 40%). */
    @Implements(ActivityManager::class)
    class FreeingActivityManager : ShadowActivityManager() {
        @Implementation
        override fun killBackgroundProcesses(packageName: String) {
            // The base call records the package, which is later read back as backgroundPackage.
            // Only after that is the available memory raised from the test's 20 to 60.
            super.killBackgroundProcesses(packageName)
            setMemoryInfo(memory(avail = 60))
        }
    }

    private val app = TestAppStart.app
    /**
     * This system property is set only while the accelerate screen is built. tearDown clears it
     * again in case the test fails in between.
     */
    private val shownWindows = "robolectric.areWindowsMarkedVisible"
    private val root = Environment.getExternalStorageDirectory()
    private val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    /** File access granted (checkPermisson reads the first external volume, which Robolectric leaves empty). */
    @Before
    fun fileAccess() {
        ShadowEnvironment.addExternalDir("emulated")
        // The media permissions and MANAGE_EXTERNAL_STORAGE are granted on the shadow application,
        // so the app's permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        System.clearProperty(shownWindows)
        TestAppStart.reset()
    }

    /** The app started to its main screen, the tools tab shown, [button] clicked: the screen it opens. */
    private fun fromToolsTab(button: Int, main: Activity = TestAppStart.toMain().get()): FragmentActivity {
        // Page index 2 is the tools page. Its views appear only after the page change is laid out,
        // so the button is polled until it is shown.
        main.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = 2
        waitUntil("the tools tab") { main.findViewById<View>(button)?.isShown == true }
        main.findViewById<View>(button)!!.tap()
        // The tap starts an activity, so its intent is taken and that activity is built. The cast
        // fails if the screen is not a FragmentActivity.
        return TestAppStart.start(nextStarted()).get() as FragmentActivity
    }

    private fun FragmentActivity.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)
    /**
     * Fragments are found by tag, and the wait is up to 30 s because the tools do background work
     * before adding the summary and result fragments.
     */
    private fun FragmentActivity.waitFor(tag: String) = waitUntil("fragment $tag", 30_000) { fragment(tag) != null }

    /** Clicks are throttled (200 ms since the last click on the looper clock): let that pass first. */
    private fun View.tap() {
        // 300 ms of looper time is more than the 200 ms throttle, even right after another tap.
        // performClick returns false when no listener is set, which fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(performClick())
    }

    /**
     * Searches depth-first through ViewGroups for a TextView whose text equals the given string
     * exactly. Partial matches do not count.
     */
    private fun View.hasText(text: String): Boolean =
        this is TextView && this.text.toString() == text || this is ViewGroup && children.any { it.hasText(text) }

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.tap()
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.clickRow(position: Int) {
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        // Rows are bound only after layout, so the holder for that position is polled until it
        // exists.
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.tap()
    }

    /**
     * Each call reads the current list of one record type. The tests below use 2 for zip, 3 for
     * unzip, 1 for images to PDF and 0 for PDF to images.
     */
    private fun records(type: Int) = io { GlobalContext.get().get<ConvertRecordRepository>().convertRecords(type).first() }
    private fun record(type: Int): ConvertRecord {
        waitUntil("a record of type $type") { records(type).isNotEmpty() }
        // single() also fails if the job wrote more than one record of that type.
        return records(type).single()
    }

    /** The explorer's zip/unzip menu hands its selection to FileConvertActivity: the screen that intent opens. */
    private fun convertScreen(send: (Context) -> Unit): FragmentActivity {
        // MainActivity is reached first so that the send call has an activity context to start
        // from.
        val main = TestAppStart.toMain().get()
        send(main)
        return TestAppStart.start(nextStarted()).get() as FragmentActivity
    }

    private fun item(file: File) = FileItem.createFromFile(file, false)

    private fun image(path: String, width: Int) = File(root, path).apply {
        parentFile!!.mkdirs()
        // Each image is a JPEG 80 px high with the given width, so images created with different
        // widths differ in size.
        outputStream().use { Bitmap.createBitmap(width, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    fun t5TrashScanThenCleanAfterTheRewardStepKeepsTheLastClean() {
        val main = TestAppStart.toMain().get()
        val clean = fromToolsTab(R.id.action_clean_trash, main)
        // The scan is over when the scan-state text shows the string expected here.
        waitUntil("the scan", 30_000) { clean.text(R.id.text_scan_state) == "一键清理" }
        val scanned = clean.text(R.id.total_trash_size)
        // After the scan, this button starts the clean, and the summary fragment and then the
        // result fragment follow.
        clean.click(R.id.btn_scan)
        clean.waitFor("summary")
        clean.waitFor("result")
        // first clean: the code's own estimate, 60-90 % of 2 GB, is what the scan shows, cleans and keeps
        val store = GlobalContext.get().get<AppCleanDataStore>()
        val size = io { store.getLastTrashSize() }
        // 2 GB is 2147483648 bytes, so with integer division the stored size must lie between
        // 1288490188 and 1932735283.
        assertTrue(size in 2L * 1024 * 1024 * 1024 * 6 / 10..2L * 1024 * 1024 * 1024 * 9 / 10)
        // The scan header shows the size as a number and a unit joined without a space, computed
        // from the same stored size.
        assertEquals(size.toHumanReadablePair().let { it.first + it.second }, scanned)
        assertEquals("${size.toHumanReadableSize()} 已成功清理", clean.text(R.id.text_result))
        // The stored clean time is in milliseconds and must fall within the last minute.
        assertTrue(System.currentTimeMillis() - io { store.getLastCleanTime() } < 60_000)
        // a scan within ten minutes of that clean finds nothing
        val again = fromToolsTab(R.id.action_clean_trash, main)
        again.waitFor("result")
        assertEquals("手机很干净，没有发现垃圾～扫描完成", again.text(R.id.text_result))
    }

    @Test
    @Config(shadows = [FreeingActivityManager::class])
    fun t6AccelerateKillsBackgroundAppsThenSummaryAndResult() {
        // Without this permission, the job could not call killBackgroundProcesses.
        shadowOf(app).grantPermissions(Manifest.permission.KILL_BACKGROUND_PROCESSES)
        // A second installed package gives the job a background app to kill. Its name is the one
        // the shadow reports afterwards.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.other"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.other"
                publicSourceDir = "/data/app/com.example.other/base.apk"
            }
        })
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 20 of 100 available is the starting state, before the kill raises it.
        shadowOf(am).setMemoryInfo(memory(avail = 20))
        val main = TestAppStart.toMain().get()
        // the accelerate page's window shown as on a device (Robolectric marks windows visible only in its native
        // graphics mode): a hidden window never plays the Lottie animation whose end leads to the summary
        System.setProperty(shownWindows, "true")
        val accelerate = fromToolsTab(R.id.action_accelerate, main)
        System.clearProperty(shownWindows)
        accelerate.click(R.id.btn_scan)
        accelerate.waitFor("summary")
        // The shadow keeps the package passed to the most recent kill.
        assertEquals("com.example.other", shadowOf(am).backgroundPackage)
        accelerate.waitFor("result")
        assertEquals("您的手机后台很干净～ 加速成功", accelerate.text(R.id.text_result))
    }

    @Test
    fun t7ZipsChosenFilesIntoANamedArchiveInTheChosenFolder() {
        val docs = File(root, "Docs").apply { mkdirs() }
        File(docs, "a.txt").writeText("alpha")
        File(docs, "sub").mkdirs()
        File(docs, "sub/b.txt").writeText("beta")
        val out = File(root, "Out").apply { mkdirs() }
        // The sub folder is chosen as a whole, so its file must appear in the archive under sub/.
        val zipping = convertScreen { FileConvertActivity.zip(it, listOf(item(File(docs, "a.txt")), item(File(docs, "sub")))) }

        zipping.click(R.id.btn_choose_path)
        // The folder chooser is started for a result. The test delivers the reply directly, with
        // the output path under SelectedFolder.
        val chooser = shadowOf(zipping).nextStartedActivityForResult
        shadowOf(zipping).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("SelectedFolder", out.absolutePath))
        zipping.findViewById<EditText>(R.id.text_pdf_name)!!.setText("docs.zip")
        zipping.click(R.id.btn_convert)
        zipping.waitFor("result")

        val zip = File(out, "docs.zip")
        // Reading sub/b.txt shows the folder was zipped with its relative path kept.
        ZipFile(zip).use { z -> assertEquals("beta", z.getInputStream(z.getEntry("sub/b.txt")).reader().readText()) }
        val record = record(2)
        // The record stores the archive as its output and the two chosen items, in order, as its
        // sources.
        assertEquals(listOf(zip.absolutePath), record.destSourceList.map { it.path })
        assertEquals(listOf("a.txt", "sub"), record.fromSourceList.map { it.displayName })
    }

    @Test
    fun t8UnzipsAnArchiveIntoAFolderNamedAfterItAndT11ItsRecordOpensThatFolder() {
        // The name contains two dots, so the output folder must be named photos, cut at the first
        // dot as the check below shows.
        val zip = File(root, "Archives/photos.backup.zip").apply { parentFile!!.mkdirs() }
        ZipOutputStream(zip.outputStream()).use { z ->
            z.putNextEntry(ZipEntry("top.txt")); z.write("top".toByteArray()); z.closeEntry()
            z.putNextEntry(ZipEntry("x/readme.txt")); z.write("inside".toByteArray()); z.closeEntry()
        }
        // The download folder is where the extracted folder is expected.
        downloads.mkdirs()
        val unzipping = convertScreen { FileConvertActivity.unzip(it, item(zip)) }
        unzipping.click(R.id.btn_convert)
        unzipping.waitFor("result")

        val dest = File(downloads, "photos")
        assertEquals("inside", File(dest, "x/readme.txt").readText())
        assertEquals(listOf(dest.absolutePath), record(3).destSourceList.map { it.path })

        unzipping.click(R.id.btn_view_record) // T11: the unzip records, whose row opens the explorer at the output folder
        val records = TestAppStart.start(nextStarted()).get()
        // Row 0 is the only unzip record.
        records.clickRow(0)
        val explorer = TestAppStart.start(nextStarted()).get() as StorageExplorerActivity
        // The explorer loads the folder asynchronously, so its list is polled until it holds
        // exactly the two top-level entries.
        waitUntil("the extracted file and folder listed") { explorer.adapter.currentList.map { it.displayName }.toSet() == setOf("top.txt", "x") }
    }

    @Test
    fun t8ABrokenArchiveEndsInTheUnzipErrorAndNoRecord() {
        // Plain text under a .zip name makes the extraction fail.
        val zip = File(root, "broken.zip").apply { writeText("not a zip") }
        val unzipping = convertScreen { FileConvertActivity.unzip(it, item(zip)) }
        unzipping.click(R.id.btn_convert)
        // The error shows as a dialog, found by searching the dialog's decor view for the expected
        // text.
        waitUntil("the error tip") { ShadowDialog.getLatestDialog()?.window?.decorView?.hasText("解压失败") == true }
        assertTrue(records(3).isEmpty())
    }

    @Test
    fun t9ChosenImagesBecomeOnePdfWithAPagePerImage() {
        // Two JPEGs of different widths are written under Pictures so that the image list has two
        // rows to pick.
        image("Pictures/one.jpg", 120)
        image("Pictures/two.jpg", 240)
        downloads.mkdirs()
        val pager = fromToolsTab(R.id.action_image2pdf)
        pager.clickRow(0)
        // The order of the first two rows is not fixed here, which is why the sources are later
        // compared as a set.
        pager.clickRow(1)
        pager.click(R.id.item_convert)
        val converting = TestAppStart.start(nextStarted()).get() as FragmentActivity
        converting.findViewById<EditText>(R.id.text_pdf_name)!!.setText("album.pdf")
        converting.click(R.id.btn_convert)
        converting.waitFor("result")

        val pdf = File(downloads, "album.pdf")
        // The renderer, running on the shadow, reports one page for each chosen image.
        assertEquals(2, PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)).pageCount)
        val record = record(1)
        assertEquals(listOf(pdf.absolutePath), record.destSourceList.map { it.path })
        assertEquals(setOf("one.jpg", "two.jpg"), record.fromSourceList.map { it.displayName }.toSet())
    }

    @Test
    fun t10APdfBecomesOneJpegPerPage() {
        val pdf = File(root, "Documents/report.pdf").apply { parentFile!!.mkdirs() }
        PdfDocument().apply {
            // Three blank 200x300 pages, numbered 0 to 2, are written and the document is closed.
            repeat(3) { finishPage(startPage(PdfDocument.PageInfo.Builder(200, 300, it).create())) }
            pdf.outputStream().use { writeTo(it) }
            close()
        }
        val pager = fromToolsTab(R.id.action_pdf2image)
        pager.clickRow(0)
        pager.click(R.id.item_convert)
        val converting = TestAppStart.start(nextStarted()).get() as FragmentActivity
        // The name field is disabled on this screen, and the outputs carry the pdf2img_ prefix
        // checked below.
        assertFalse(converting.findViewById<EditText>(R.id.text_pdf_name)!!.isEnabled)
        converting.click(R.id.btn_convert)
        converting.waitFor("result")

        // Only JPEGs with the pdf2img_ prefix are counted, so other files in the download folder
        // do not matter.
        val images = downloads.listFiles { f -> f.name.startsWith("pdf2img_") && f.name.endsWith(".jpg") }!!
        assertEquals(3, images.size)
        // The record lists exactly these files, in any order.
        assertEquals(images.map { it.absolutePath }.toSet(), record(0).destSourceList.map { it.path }.toSet())
    }

    @Test
    fun t11ZipRecordsRenameShareAndDeleteWithTheFile() {
        val src = File(root, "Docs/a.txt").apply { parentFile!!.mkdirs(); writeText("alpha") }
        val zip = File(root, "Out/a.zip").apply { parentFile!!.mkdirs(); writeText("zip") }
        // The record is inserted directly, so the records screen starts with one zip row and no
        // zip job is run.
        io { GlobalContext.get().get<ConvertRecordRepository>().insertConvertRecord(2, listOf(item(src)), listOf(zip.absolutePath)) }
        val records = fromToolsTab(R.id.action_zip)

        // Each action is reached by tapping the row first and then the menu item.
        records.clickRow(0)
        records.click(R.id.item_rename)
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.content)!!.setText("b.zip")
            findViewById<View>(R.id.btn_sure)!!.tap()
        }
        val renamed = File(zip.parentFile, "b.zip")
        // The rename moves the file within its folder, and the stored path is then expected to
        // follow.
        assertTrue(renamed.exists() && !zip.exists())
        waitUntil("the record renamed") { record(2).destSourceList.single().path == renamed.absolutePath }
        waitUntil("the row renamed") { records.findViewById<View>(R.id.recycler_view)!!.hasText("b.zip") }

        records.clickRow(0)
        records.click(R.id.item_share)
        // Sharing starts a chooser, and the intent it wraps in EXTRA_INTENT carries the send
        // action and the zip MIME type.
        val send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/zip", send.type)

        records.clickRow(0)
        records.click(R.id.item_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure)!!.tap()
        waitUntil("the record deleted") { records(2).isEmpty() }
        // Deleting the record also deletes the renamed file.
        assertFalse(renamed.exists())
    }
}

/**
 * Total memory is 100, so avail reads as a percentage free. For example, 20 means 80% used, and 60
 * means 40% used.
 */
private fun memory(avail: Long) = ActivityManager.MemoryInfo().apply {
    totalMem = 100
    availMem = avail
}
