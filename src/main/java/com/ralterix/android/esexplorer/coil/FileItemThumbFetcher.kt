/*
 * Supplies Coil with image data for a FileItem. fetch first asks the item for a ready-made
 * thumbnail bitmap and returns it from memory if there is one. Otherwise, fetchUri opens the
 * item's content URI through the ContentResolver, and Coil decodes the resulting buffered stream.
 * The URI's shape decides whether it is opened as a contact photo, as sized album art or as a
 * plain stream. The nested Factory builds a new fetcher for each request from its data and
 * options.
 */
package com.ralterix.android.esexplorer.coil

import android.content.ContentResolver
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import coil.ImageLoader
import coil.decode.ContentMetadata
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import coil.size.Dimension
import com.ralterix.android.filemanager.model.FileItem
import okio.buffer
import okio.source

class FileItemThumbFetcher(
    private val data: FileItem,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val context = options.context
        val thumbnail = data.getThumbnail(context)
        // A null thumbnail is not an error; it only sends the request on to the URI path below.
        if (thumbnail != null) {
            val drawable = BitmapDrawable(context.resources, thumbnail)
            return DrawableResult(
                drawable = drawable,
                isSampled = false,
                dataSource = DataSource.MEMORY
            )
        }

        return fetchUri(data.contentUri)
    }



    private fun fetchUri(uri: Uri): FetchResult {
        val context = options.context
        val contentResolver = context.contentResolver
        // Branches are tried in order: contact photo first, then album art, else the raw stream. A
        // null from the resolver in any branch becomes an IllegalStateException carrying the
        // message shown.
        val inputStream = when {
            isContactPhotoUri(uri) -> checkNotNull(contentResolver.openAssetFileDescriptor(uri, "r")) {
                "Unable to find a contact photo associated with '$data'."
            }.createInputStream()
            // The SDK check runs first and short-circuits, so before Android Q an album URI falls
            // through to openInputStream.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    isMusicThumbnailUri(uri) -> checkNotNull(contentResolver.openTypedAssetFile(uri, "image/*", newMusicThumbnailSizeOptions(), null)) {
                "Unable to find a music thumbnail associated with '$data'."
            }.createInputStream()
            else -> checkNotNull(contentResolver.openInputStream(uri)) {
                "Unable to open '$data'."
            }
        }

        return SourceResult(
            source = ImageSource(
                source = inputStream.source().buffer(),
                context = context,
                metadata = ContentMetadata(uri)
            ),
            mimeType = contentResolver.getType(uri),
            dataSource = DataSource.DISK
        )
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun newMusicThumbnailSizeOptions(): Bundle? {
        // If either side is not a fixed pixel size, such as an undefined dimension, the method
        // returns null and no size hint is passed. A 200x300 pixel target becomes Point(200, 300).
        val width = (options.size.width as? Dimension.Pixels)?.px ?: return null
        val height = (options.size.height as? Dimension.Pixels)?.px ?: return null
        return Bundle(1).apply {
            putParcelable(ContentResolver.EXTRA_SIZE, Point(width, height))
        }
    }

    companion object {
        private fun isContactPhotoUri(data: Uri): Boolean {
            return data.authority == ContactsContract.AUTHORITY && data.lastPathSegment == ContactsContract.Contacts.Photo.DISPLAY_PHOTO
        }

        // Matches media URIs whose path ends in audio/albums/<id>.
        fun isMusicThumbnailUri(data: Uri): Boolean {
            if (data.authority != MediaStore.AUTHORITY) return false
            val segments = data.pathSegments
            return segments.size >= 3 &&
                    segments[segments.size - 3] == "audio" &&
                    segments[segments.size - 2] == "albums"
        }
    }

    class Factory : Fetcher.Factory<FileItem> {

        override fun create(data: FileItem, options: Options, imageLoader: ImageLoader): Fetcher {
            return FileItemThumbFetcher(data, options)
        }
    }
}
