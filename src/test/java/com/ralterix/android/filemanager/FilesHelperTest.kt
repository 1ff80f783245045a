/*
 * Tests the file helpers copyTo, moveTo and renameTo, the copy and delete paths of
 * EditModeViewModel, and selections built with queryCount, all on real files under Robolectric.
 * Before each test, setUp creates the Docs and Target folders on external storage, with a name
 * clash on a.txt, and installs MediaStoreStandIn. Each test acts on the files, asserts on the file
 * system, then waits through TestAppStart.waitUntil until the listing read through
 * FileRepositoryImpl shows the result. View model callbacks write into nullable locals, which stay
 * null until the callback has run.
 */
package com.ralterix.android.filemanager

import android.app.Application
import android.os.Environment
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import com.ralterix.android.esexplorer.TestAppStart
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import com.ralterix.android.filemanager.helper.copyTo
import com.ralterix.android.filemanager.helper.moveTo
import com.ralterix.android.filemanager.helper.renameTo
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.paging.and
import com.ralterix.android.filemanager.paging.eq
import com.ralterix.android.filemanager.paging.or
import com.ralterix.android.filemanager.paging.queryCount
import com.ralterix.android.filemanager.repository.FileRepositoryImpl
import com.ralterix.android.mediastore.MediaStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The file rules that copy, move, rename, new folder and delete rest on, on files in shadow external storage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilesHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()
    private val docs = File(root, "Docs")
    private val target = File(root, "Target")

    @Before
    fun setUp() {
        docs.mkdirs()
        target.mkdirs()
        File(docs, "a.txt").writeText("a")
        File(docs, "b.txt").writeText("b")
        // Target already holds an a.txt with other content, so copying Docs/a.txt there must not
        // overwrite it.
        File(target, "a.txt").writeText("old")
        MediaStoreStandIn.install()
    }

    /**
     * runBlocking lets a test call listFiles from plain code and wait for the names of dir's
     * entries.
     */
    private fun listed(dir: File) = runBlocking { FileRepositoryImpl(context).listFiles(dir, false, false).map { it.displayName } }

    @Test
    fun copyKeepsBothFilesAndNeverCopiesAFolderIntoItself() {
        assertTrue(File(docs, "a.txt").copyTo(context, target))
        assertEquals("old", File(target, "a.txt").readText())
        // The clashing copy gets "(1)" before the extension, so a.txt becomes a(1).txt, and the
        // original Docs/a.txt stays in place.
        assertEquals("a", File(target, "a(1).txt").readText())
        assertTrue(File(docs, "a.txt").exists())
        // Copying Docs into its own subfolder Docs/sub returns false and creates nothing there.
        assertFalse(docs.copyTo(context, File(docs, "sub").apply { mkdirs() }))
        assertFalse(File(docs, "sub/Docs").exists())
        // The copy must also appear in the repository listing of Target, not only on disk.
        TestAppStart.waitUntil("the result") { "a(1).txt" in listed(target) }
    }

    @Test
    fun moveAndRenameFollowTheFileInTheMediaStore() {
        val moved = File(docs, "b.txt").moveTo(context, target)
        assertEquals(File(target, "b.txt"), moved)
        assertFalse(File(docs, "b.txt").exists())
        // Moving root into Docs, a folder inside it, returns null and leaves the tree in place.
        assertNull(root.moveTo(context, docs))
        assertTrue(docs.exists())
        TestAppStart.waitUntil("the result") { "b.txt" in listed(target) && "b.txt" !in listed(docs) }

        // Renaming a file to its current name counts as a failure.
        assertFalse(File(docs, "a.txt").renameTo(context, "a.txt"))
        assertTrue(File(docs, "a.txt").renameTo(context, "c.txt"))
        // b.txt has moved away and a.txt is now c.txt, so c.txt is the only entry left in Docs.
        TestAppStart.waitUntil("the result") { listed(docs) == listOf("c.txt") }
    }

    @Test
    fun copyUsesTheSelectionKeptAtExitWhileDeleteActsOnTheLiveOneOnly() {
        val vm = EditModeViewModel()
        vm.selectItem(FileItem.createFromFile(File(docs, "a.txt"), false))
        // Exiting select mode empties the live selection, yet the copy below still uses the item
        // selected before exit.
        vm.exitSelectMode()
        var copied: Boolean? = null
        vm.copyItemsTo(context, File(root, "Copies").apply { mkdirs() }, { copied = it })
        TestAppStart.waitUntil("the result") { copied != null }
        assertTrue(copied!! && File(root, "Copies/a.txt").exists())

        // The live count is zero, so delete has nothing to act on and a.txt must survive.
        assertEquals(0, vm.selectedItemCount())
        var deleted: Boolean? = null
        vm.deleteSelectedItem(context, { deleted = it })
        TestAppStart.waitUntil("the result") { deleted != null }
        assertTrue(File(docs, "a.txt").exists())
    }

    @Test
    fun copyReportsAFailureOfAnyItem() {
        val vm = EditModeViewModel()
        vm.selectItem(FileItem.createFromFile(docs, false))
        vm.selectItem(FileItem.createFromFile(File(docs, "b.txt"), false))
        var copied: Boolean? = null
        // Copying Docs into its own subfolder fails while b.txt copies fine, and the single
        // reported result is false.
        vm.copyItemsTo(context, File(docs, "sub").apply { mkdirs() }, { copied = it })
        TestAppStart.waitUntil("the result") { copied != null }
        assertFalse(copied!!)
        assertTrue(File(docs, "sub/b.txt").exists())
    }

    @Test
    fun aSelectionBlockMayStartWithAndOrOr() {
        for (showHidden in listOf(true, false)) {
            // Counts follow from setUp: b.txt exists only in Docs, giving 1, while a.txt exists in
            // both Docs and Target, giving 2.
            assertEquals(1, queryCount(context, showHidden) { and(eq(DISPLAY_NAME, "b.txt")) })
            assertEquals(2, queryCount(context, showHidden) { or(eq(DISPLAY_NAME, "a.txt")) })
            // A bare and() followed by an appended condition must still form a valid selection.
            assertEquals(1, queryCount(context, showHidden) { and(); append(eq(DISPLAY_NAME, "b.txt")) })
        }
    }
}
