/*
 * Asks the platform media scanner to index one file. Construction connects, the connected callback
 * starts the scan, and completion disconnects before passing the resulting Uri, which may be null,
 * to the caller's callback.
 */
package com.ralterix.android.filemanager.helper

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import java.io.File

class SingleMediaScanner(
    context: Context,
    private val file: File,
    private val onScanCompleted: (Uri?) -> Unit = {},
) : MediaScannerConnection.MediaScannerConnectionClient {
    private val scannerConnection = MediaScannerConnection(context, this)

    init {
        scannerConnection.connect()
    }

    override fun onMediaScannerConnected() {
        Log.d("SingleMediaScanner", "onMediaScannerConnected start to scan $file")
        // With a null MIME type, the scanner infers the type from the file extension.
        scannerConnection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        scannerConnection.disconnect()
        onScanCompleted.invoke(uri)
    }
}
