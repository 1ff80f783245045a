/*
 * Mutable count and size pair, both fields changeable in place.
 */
package com.ralterix.android.filemanager.model

data class FileSize(var count: Int, var size: Long)
