package com.ralterix.android.esexplorer.ui.explorer

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.pangle.InitPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.dialog.FileDetailDialog
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.ImagePreviewActivity
import com.ralterix.android.esexplorer.ui.explorer.categorys.preview.VideoPreViewActivity
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertActivity
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.mediastore.MediaStoreStandIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Jobs E4-E14: the storage explorer as the app starts it, on files made in shadow external storage. */
@RunWith(RobolectricTestRunner::class)
class FilesExplorerTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = FakeBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = FakeBackend.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()
    private val docs = File(root, "Docs")
    private val target = File(root, "Target")

    @Before
    fun setUp() {
        File(docs, "Sub").mkdirs()
        target.mkdirs()
        File(docs, "a.txt").writeText("a")
        File(docs, "b.txt").writeText("b")
        File(docs, "pic.jpg").writeBytes(byteArrayOf(1))
        File(docs, "clip.mp4").writeBytes(byteArrayOf(1))
        MediaStoreStandIn.install()
    }

    @After
    fun tearDown() {
        Values.isAddPangle = false
        Values.isInitPangle = false
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** A tap as the user makes it: later than the throttle window of the last one. */
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view.performClick())
        idle()
    }

    private fun open(intent: Intent = Intent(app, StorageExplorerActivity::class.java)) =
        Robolectric.buildActivity(StorageExplorerActivity::class.java, intent).setup().get()

    private fun StorageExplorerActivity.names() = adapter.currentList.map { it.displayName }

    private fun StorageExplorerActivity.row(name: String): View {
        waitUntil { name in names() && rowOrNull(name) != null }
        return rowOrNull(name)!!
    }

    private fun StorageExplorerActivity.rowOrNull(name: String): View? {
        binding.recyclerView.measure(0, 0)
        binding.recyclerView.layout(0, 0, 1080, 4000)
        val rv: RecyclerView = binding.recyclerView
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text == name }
    }

    private fun StorageExplorerActivity.openDir(vararg path: String) = path.forEach { click(row(it)) ; waitUntil { viewModel.breadCrumbsFlow.value.lastOrNull() == it } }

    private fun StorageExplorerActivity.select(name: String) {
        row(name).performLongClick()
        idle()
    }

    private fun StorageExplorerActivity.moreMenu(position: Int) {
        click(bottomBinding.btnMore)
        val list = findList(shadowOf(app).latestPopupWindow.contentView)!!
        list.performItemClick(null, position, position.toLong())
        idle()
    }

    /** The text of the latest tip the app's toast() shows (a QMUI tip dialog). */
    private fun tip(): String? = ShadowDialog.getShownDialogs().lastOrNull()?.window?.decorView?.let { texts(it) }?.lastOrNull()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    private fun confirmDialog(text: String? = null) {
        val dialog = ShadowDialog.getLatestDialog()
        text?.let { dialog.findViewById<TextView>(R.id.content)!!.text = it }
        click(dialog.findViewById(R.id.btn_sure)!!)
    }

    @Test
    fun e4BrowseWithBreadCrumbsRootAndBack() {
        val act = open()
        assertTrue(act.row("Docs") != null)
        act.openDir("Docs", "Sub")
        waitUntil { act.breadCrumbsAdapter.currentList == listOf("Docs", "Sub") }
        click(act.binding.breadCrumbs.findViewHolderForAdapterPosition(0)!!.itemView)
        waitUntil { act.names().containsAll(listOf("Sub", "a.txt")) }
        act.onBackPressed()
        waitUntil { "Docs" in act.names() }
        assertFalse(act.isFinishing)
        act.openDir("Docs")
        click(act.binding.rootDir)
        waitUntil { act.breadCrumbsAdapter.currentList.isEmpty() && "Target" in act.names() }
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    @Test
    fun e5OpenImageVideoAndOtherFiles() {
        val act = open()
        act.openDir("Docs")
        click(act.row("pic.jpg"))
        val images = shadowOf(act).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, images.component!!.className)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, images).setup().get()
        assertEquals(1, preview.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)!!.adapter!!.itemCount)
        click(act.row("clip.mp4"))
        assertEquals(VideoPreViewActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        click(act.row("a.txt"))
        val view = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        shadowOf(app).checkActivities(true)
        click(act.row("a.txt"))
        assertEquals("无法打开该文件类型", tip())
    }

    @Test
    fun e6SelectSelectAllAndClear() {
        val act = open()
        act.openDir("Docs")
        act.select("a.txt")
        waitUntil { act.bottomBinding.textSelect.text == "已选择1项" }
        assertTrue(act.topBinding.editActionBarTop.visibility == View.VISIBLE)
        click(act.bottomBinding.checkbox)
        waitUntil { act.bottomBinding.textSelect.text == "已选择5项" && act.bottomBinding.btnDelete.text == "删除(5)" }
        click(act.bottomBinding.checkbox)
        waitUntil { act.bottomBinding.textSelect.text == "已选择0项" }
        click(act.topBinding.btnEditModeClose)
        waitUntil { act.bottomBinding.btnCopy.visibility != View.VISIBLE }
    }

    @Test
    fun e7CopyAndMoveIntoAChosenFolder() {
        val act = open()
        act.openDir("Docs")
        act.select("a.txt")
        click(act.bottomBinding.btnCopy)
        waitUntil { act.binding.btnSure.visibility == View.VISIBLE }
        click(act.binding.rootDir)
        act.openDir("Target")
        click(act.binding.btnSure)
        waitUntil { File(target, "a.txt").exists() && tip() == "复制成功" }
        assertTrue(File(docs, "a.txt").exists())

        Values.isAddPangle = true // the move goes through a reward ad of the ad stand-in
        InitPangle.INSTANCE.init(app, object : InitPangle.Callback {
            override fun onSuccess() {}
            override fun onFail(error: String) {}
        })
        waitUntil { Values.isInitPangle }
        click(act.binding.rootDir)
        act.openDir("Docs")
        act.select("b.txt")
        click(act.bottomBinding.btnMove)
        waitUntil { act.binding.btnSure.visibility == View.VISIBLE }
        click(act.binding.rootDir)
        act.openDir("Target")
        click(act.binding.btnSure)
        waitUntil { File(target, "b.txt").exists() && tip() == "移动成功" }
        assertFalse(File(docs, "b.txt").exists())
        waitUntil { act.names().containsAll(listOf("a.txt", "b.txt")) }
    }

    @Test
    fun e8DeleteAfterConfirm() {
        val act = open()
        act.openDir("Docs")
        act.select("a.txt")
        click(act.bottomBinding.btnDelete)
        assertTrue(File(docs, "a.txt").exists())
        confirmDialog()
        waitUntil { !File(docs, "a.txt").exists() && tip() == "删除成功" }
        waitUntil { "a.txt" !in act.names() }
    }

    @Test
    fun e9RenameOneItem() {
        val act = open()
        act.openDir("Docs")
        act.select("a.txt")
        act.moreMenu(0)
        confirmDialog("c.txt")
        waitUntil { File(docs, "c.txt").readText() == "a" && !File(docs, "a.txt").exists() }
        waitUntil { "c.txt" in act.names() }
    }

    @Test
    fun e10NewFolderWithAFreeName() {
        val act = open()
        act.openDir("Docs")
        click(act.binding.btnEdit)
        act.moreMenu(1)
        confirmDialog()
        click(act.binding.btnEdit)
        act.moreMenu(1)
        confirmDialog()
        assertTrue(File(docs, "新建文件夹").isDirectory && File(docs, "新建文件夹(1)").isDirectory)
        waitUntil { act.names().containsAll(listOf("新建文件夹", "新建文件夹(1)")) }
    }

    @Test
    fun e11ShareOneFile() {
        val act = open()
        act.openDir("Docs")
        act.select("a.txt")
        act.moreMenu(2)
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(1, send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun e12DetailsAndTheirPathOpensTheExplorerThere() {
        val act = open()
        act.openDir("Docs")
        act.select("a.txt")
        act.moreMenu(3)
        val dialog = ShadowDialog.getLatestDialog() as FileDetailDialog
        assertEquals("名称：a.txt", dialog.findViewById<TextView>(R.id.text_name)!!.text.toString())
        val path = dialog.findViewById<TextView>(R.id.text_path)!!
        val text = path.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(path)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(docs.absolutePath, intent.getStringExtra(StorageExplorerActivity.ExtraCurrentDir))
        val there = open(intent)
        waitUntil { there.breadCrumbsAdapter.currentList == listOf("Docs") && "a.txt" in there.names() }
    }

    @Test
    fun e13ZipAndUnzipHandOverToFileConvert() {
        File(docs, "c.zip").writeBytes(byteArrayOf(1))
        MediaStoreStandIn.install()
        val act = open()
        act.openDir("Docs")
        act.select("a.txt")
        act.moreMenu(5)
        val zip = shadowOf(act).nextStartedActivity
        assertEquals(FileConvertActivity::class.java.name, zip.component!!.className)
        assertEquals(2, zip.getIntExtra("convertType", -1))
        assertEquals(listOf("a.txt"), zip.getParcelableArrayListExtra<FileItem>("sources")!!.map { it.displayName })
        act.select("c.zip")
        act.moreMenu(4)
        val unzip = shadowOf(act).nextStartedActivity
        assertEquals(3, unzip.getIntExtra("convertType", -1))
        assertEquals(listOf("c.zip"), unzip.getParcelableArrayListExtra<FileItem>("sources")!!.map { it.displayName })
    }

    @Test
    fun e14ChooseModeThreeReturnsTheChosenFolder() {
        val act = open(StorageExplorerActivity.createIntent(app, StorageExplorerActivity.ChooseModeOther, root.absolutePath, false))
        waitUntil { act.names().containsAll(listOf("Docs", "Target")) }
        act.openDir("Docs")
        waitUntil { act.names() == listOf("Sub") && act.breadCrumbsAdapter.currentList == listOf("Docs") }
        click(act.binding.btnSure)
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals(docs.absolutePath, shadowOf(act).resultIntent.getStringExtra(StorageExplorerActivity.ResultExtraSelectedFolder))
    }
}
