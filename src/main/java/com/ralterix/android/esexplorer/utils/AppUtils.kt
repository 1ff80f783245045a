/*
 * Checks whether the app holds the storage access it needs, choosing the permission set by API
 * level.
 */
package com.ralterix.android.esexplorer.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import com.permissionx.guolindev.PermissionX

// Media permissions for Android 13 and above
val permission33 = listOf(
    android.Manifest.permission.READ_MEDIA_AUDIO,
    android.Manifest.permission.READ_MEDIA_IMAGES,
    android.Manifest.permission.READ_MEDIA_VIDEO
)

val permission30 = listOf(
    android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
)

val permissionNormal = listOf(
    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
)


/**
 * On API 33 and above all three media permissions must be granted, and below that the write
 * permission must be. For example, on API 31 a granted write permission with all-files access
 * turned off gives false, and on API 29 only the write permission decides.
 */
fun checkPermisson(context: Context): Boolean {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (!permission33.all {
                PermissionX.isGranted(
                    context,
                    it
                )
            }) {
            return false
        }
    } else {
        if (!permissionNormal.all {
                PermissionX.isGranted(
                    context,
                    it
                )
            }) {
            return false
        }
    }

    // From API 30 on, passing the runtime permission check is not enough, because the all-files
    // access setting decides the result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return Environment.isExternalStorageManager()
    }

    return true
}
