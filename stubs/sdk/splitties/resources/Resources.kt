// Stand-in for splitties.resources (com.louiscad.splitties:splitties-resources is not served by any
// registry here): the color and drawable lookups the app calls on a Context or a Fragment.
package splitties.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

@ColorInt
fun Fragment.color(@ColorRes colorRes: Int): Int = requireContext().color(colorRes)

fun Context.drawable(@DrawableRes drawableResId: Int): Drawable? = ContextCompat.getDrawable(this, drawableResId)

fun Fragment.drawable(@DrawableRes drawableResId: Int): Drawable? = requireContext().drawable(drawableResId)
