/*
 * Lets a TabLayout follow QMUI skin changes. It supplies default skin attributes, and when the
 * manager calls handle it repaints tab backgrounds and tab text colors from the current skin.
 * Backgrounds are applied at once, while the two text colors are gathered over the whole map and
 * set together. Any other attribute name goes to the manager's default handling.
 */
package com.ralterix.android.esexplorer.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import androidx.collection.SimpleArrayMap
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.esexplorer.R
import com.qmuiteam.qmui.skin.IQMUISkinHandlerView
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.skin.defaultAttr.IQMUISkinDefaultAttrProvider
import com.qmuiteam.qmui.util.QMUIResHelper

class SkinTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), IQMUISkinDefaultAttrProvider, IQMUISkinHandlerView {

    companion object {
        /**
         * Shared by every instance and filled once, in the companion init, with three
         * name-to-resource entries.
         */
        private val DefaultAttrs = SimpleArrayMap<String, Int>(3)
        const val KeyTabBackground = "tabBackground"
        const val KeyTabTextColor = "tabTextColor"
        const val KeyTabSelectedTextColor = "tabSelectedTextColor"

        init {
            DefaultAttrs.put(KeyTabBackground, R.color.windowBackgroundColor)
            DefaultAttrs.put(KeyTabSelectedTextColor, R.color.contentColor)
            DefaultAttrs.put(KeyTabTextColor, R.color.tab_selected_text_color)
        }
    }

    override fun getDefaultSkinAttrs(): SimpleArrayMap<String, Int> = DefaultAttrs

    override fun handle(
        manager: QMUISkinManager,
        skinIndex: Int,
        theme: Resources.Theme,
        attrs: SimpleArrayMap<String, Int>?
    ) {
        // A null or empty map leaves the tabs untouched.
        if (attrs != null && !attrs.isEmpty()) {
            val attrSize = attrs.size()
            // Zero means "not present in this map", and both colors must be found before the text
            // colors change.
            var tempTabTextColor = 0
            var tempTabSelectedTextColor = 0
            // For example, with {tabTextColor→A, tabSelectedTextColor→B} the loop only records A
            // and B, and the call after the loop sets the normal color from A and the selected
            // color from B. If only one of the two keys is present, the text colors stay as they
            // were.
            for (i in 0 until attrSize) {
                val attrName = attrs.keyAt(i)
                val attrId = attrs.valueAt(i).toInt()
                when (attrName) {
                    KeyTabBackground -> updateTabBackground(attrId)
                    KeyTabTextColor -> tempTabTextColor = attrId
                    KeyTabSelectedTextColor -> tempTabSelectedTextColor = attrId
                    else -> manager.defaultHandleSkinAttr(this, theme, attrName, attrId)
                }
                Log.d(
                    "SkinTabLayout",
                    "attrs key ${attrs.keyAt(i)}, value ${attrs.valueAt(i).toInt()}"
                )
            }
            // Text colors are applied together once both attributes are known
            if (tempTabSelectedTextColor != 0 && tempTabTextColor != 0) {
                updateSelectedTextColor(tempTabTextColor, tempTabSelectedTextColor)
            }
        }

    }

    /**
     * Only tabs that exist at this moment are updated, so tabs added later keep their own
     * background. The drawable is looked up separately for each tab.
     */
    private fun updateTabBackground(attrId: Int) {
        for (i in 0 until this.tabCount) {
            val tab = this.getTabAt(i)
            tab?.view?.let { tabView ->
                tabView.background = QMUIResHelper.getAttrDrawable(
                    context,
                    SkinManager.currentTheme(context),
                    attrId
                )
            }
        }
    }

    /**
     * Both ids are resolved as theme attributes against the current skin theme and then passed to
     * setTabTextColors as the normal and selected colors.
     */
    private fun updateSelectedTextColor(attrId: Int, selectedAttrId: Int) {
        val color = QMUIResHelper.getAttrColor(SkinManager.currentTheme(context), attrId)
        val selectedColor = QMUIResHelper.getAttrColor(SkinManager.currentTheme(context), selectedAttrId)
        setTabTextColors(color, selectedColor)
    }

}
