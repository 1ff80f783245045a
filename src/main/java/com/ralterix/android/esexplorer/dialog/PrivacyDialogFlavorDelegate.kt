/*
 * Supplies the title, body and link text that PrivacyDialog shows, so each build can provide its
 * own wording.
 */
package com.ralterix.android.esexplorer.dialog

import android.content.Context

interface PrivacyDialogFlavorDelegate {
    fun getPrivacyTitle(context: Context): CharSequence
    fun getPrivacyContent(context: Context): CharSequence
    fun getPrivacyLinkText(context: Context, strictMode: Boolean): CharSequence
}
