/*
 * Open read-only file descriptors for a content URI or a file; the caller owns each descriptor and
 * must close it.
 */
package com.ralterix.android.kit.utils

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

fun Uri.toReadOnlyFd(context: Context): ParcelFileDescriptor? {
    return context.contentResolver.openFileDescriptor(this, "r")
}

fun File.toReadOnlyFd(): ParcelFileDescriptor {
    return ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY)
}
