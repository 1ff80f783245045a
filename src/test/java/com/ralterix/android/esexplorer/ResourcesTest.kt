/*
 * Checks, under Robolectric, that the generated R class agrees with the packaged resources and
 * that every view-binding class found on disk can inflate its layout. Both tests share one context
 * that is themed with the app theme, so layouts that resolve theme attributes inflate as they do
 * in the app.
 */
package com.ralterix.android.esexplorer

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The committed R.java is the app's R: every id it names is linked under that name, and every layout holds the views its binding binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    /**
     * The application is wrapped in Theme_Esexplorer so that layouts resolving theme attributes
     * have a theme to read them from.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Esexplorer)

    @Test
    fun everyIdOfRJavaIsLinkedUnderItsName() {
        // Each nested class of R is one resource type. The styleable class is skipped because its
        // fields hold attribute arrays and indexes, not resource ids.
        R::class.java.classes.filter { it.simpleName != "styleable" }.forEach { type ->
            type.declaredFields.forEach { field ->
                val name = context.resources.getResourceEntryName(field.getInt(null))
                // The type and field name form the assertion message, so a failure names the exact
                // entry, for example id.btn_agree.
                assertEquals("${type.simpleName}.${field.name}", field.name, name)
            }
        }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val dir = File("target/classes/com/ralterix/android/esexplorer/databinding")
        // Inner classes carry a '$' in their file names and are dropped, which leaves one simple
        // class name per binding.
        val names = dir.list()!!.filter { !it.contains('$') }.map { it.removeSuffix(".class") }
        // A floor on the count catches an empty or wrong directory, which would otherwise pass
        // with nothing inflated.
        assertTrue(names.size > 90)
        val inflater = LayoutInflater.from(context)
        val failed = names.filter { name ->
            val binding = Class.forName("com.ralterix.android.esexplorer.databinding.$name")
            // runCatching records each failing binding instead of stopping at the first one, and
            // the innermost cause of each failure is printed.
            runCatching {
                try {
                    binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                } catch (e: NoSuchMethodException) { // a <merge> layout needs its parent
                    // The two-argument inflate attaches the merged views to a ConstraintLayout
                    // created here as their parent.
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, ConstraintLayout(context))
                }
            }.onFailure { println("$name: ${generateSequence(it) { it.cause }.last()}") }.isFailure
        }
        // Comparing against an empty list puts the names of all failing bindings into the
        // assertion message.
        assertEquals(emptyList<String>(), failed)
    }
}
