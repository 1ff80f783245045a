/*
 * String identifiers for storage volumes, kept as compile-time constants.
 */
package com.ralterix.android.filemanager.helper

object StorageId {
	const val PRIMARY = "primary"

	const val DATA = "data"

	const val HOME = "home"

	const val KITKAT_SDCARD = "sdcard"
}
