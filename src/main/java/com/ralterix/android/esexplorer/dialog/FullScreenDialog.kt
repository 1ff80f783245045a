package com.ralterix.android.esexplorer.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import com.ralterix.android.esexplorer.R

/**
 * Dialog whose window fills the screen over a dimmed background; the content view is laid out
 * match_parent and places its own card.
 */
class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.PrivacyDialog_Default)
