/*
 * Wraps the default QMUISkinManager instance: install registers the two skin indices, changeSkin
 * switches between them, and the query methods read the current index and theme back.
 * isSystemDarkModeOn reads the system night-mode flag independently of the selected skin.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.IntDef
import com.ralterix.android.esexplorer.R
import com.qmuiteam.qmui.skin.QMUISkinManager

object SkinManager {
    const val SkinDefault = 1
    const val SkinDark = 2

    /**
     * Lint restricts parameters annotated with SkinType to these two constants.
     */
    @IntDef(value = [SkinDefault, SkinDark])
    @Retention(AnnotationRetention.SOURCE)
    annotation class SkinType

    fun install(context: Context) {
        val qmuiSkinManager = QMUISkinManager.defaultInstance(context)
        qmuiSkinManager.addSkin(SkinDefault, R.style.Theme_Esexplorer)
        qmuiSkinManager.addSkin(SkinDark, R.style.Theme_Esexplorer)

    }

    fun isSystemDarkModeOn(context: Context): Boolean {
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // uiMode is masked to its night bits before comparing.
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    fun isDarkSkin(context: Context): Boolean {
        return currentSkin(context) == SkinDark
    }

    fun currentSkin(context: Context): Int {
        return QMUISkinManager.defaultInstance(context).currentSkin
    }

    fun currentTheme(context: Context): Resources.Theme {
        // Throws a NullPointerException if the skin manager has no current theme.
        return QMUISkinManager.defaultInstance(context).currentTheme!!
    }

    fun changeSkin(context: Context, @SkinType skin: Int) {
        QMUISkinManager.defaultInstance(context).changeSkin(skin)
    }
}
