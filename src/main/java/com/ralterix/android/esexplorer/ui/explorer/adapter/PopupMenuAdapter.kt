/*
 * ArrayAdapter that shows each string of the given string-array resource as one popup menu row in
 * layout_popup_menu_item.
 */
package com.ralterix.android.esexplorer.ui.explorer.adapter

import android.content.Context
import android.widget.ArrayAdapter

import com.ralterix.android.esexplorer.R

class PopupMenuAdapter(context: Context, menuArray: Int) :  ArrayAdapter<String>(context, R.layout.layout_popup_menu_item, R.id.text, context.resources.getStringArray(menuArray))
