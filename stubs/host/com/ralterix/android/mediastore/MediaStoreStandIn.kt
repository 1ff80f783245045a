/*
 * Stand-in for the device's media store (test scope). Robolectric has no MediaStore provider, and
 * the app's FileRepository queries it. This is a ContentProvider for MediaStore's authority over
 * an in-memory SQLite table of the files under external storage, with the columns the app reads
 * (_id, _data, _display_name, relative_path, mime_type, _size, date_modified, duration, bucket_id,
 * bucket_display_name). It answers MediaStore.scanFile (the "scan_file" call that
 * MediaScannerConnection, hence SingleMediaScanner, makes) by re-indexing that path: a file, or a
 * folder with everything in it, and dropping the rows of paths that are gone. As the media store of
 * Android 11 and later indexes what an app writes into shared storage without a scan call, every
 * query first brings the rows up to date with the files on disk (new files added, changed ones
 * updated, gone ones dropped; the rows of unchanged files keep their ids). That covers the public
 * directories too (Download, Pictures, ...), which Robolectric keeps beside external storage rather
 * than in it; their relative path is then taken from external storage as the app takes it.
 * Register it with MediaStoreStandIn.install().
 */
package com.ralterix.android.mediastore

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.webkit.MimeTypeMap
import org.robolectric.Robolectric
import java.io.File
import java.util.Locale

class MediaStoreStandIn : ContentProvider() {

    companion object {
        /** Registers the provider for MediaStore's authority and indexes external storage. */
        fun install(): MediaStoreStandIn =
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)

        private val filesUri: Uri = MediaStore.Files.getContentUri("external")
    }

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        // The table lacks columns the device's media store has, such as media_type, title, width
        // and height. So a projection, selection or sort that names one fails here with an SQLite
        // error.
        db.execSQL(
            "CREATE TABLE files (${FileColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${FileColumns.DATA} TEXT UNIQUE, " +
                "${FileColumns.DISPLAY_NAME} TEXT, ${FileColumns.RELATIVE_PATH} TEXT, ${FileColumns.MIME_TYPE} TEXT, " +
                "${FileColumns.SIZE} INTEGER, ${FileColumns.DATE_MODIFIED} INTEGER, ${FileColumns.DURATION} INTEGER, " +
                "${FileColumns.BUCKET_ID} INTEGER, ${FileColumns.BUCKET_DISPLAY_NAME} TEXT)"
        )
        sync()
        return true
    }

    /** Re-indexes [file] (a folder with its whole tree); returns the row's uri, null when gone. */
    @Synchronized
    fun scan(file: File): Uri? {
        val path = file.absolutePath
        db.delete("files", "${FileColumns.DATA} = ? OR substr(${FileColumns.DATA}, 1, ?) = ?",
            arrayOf(path, (path.length + 1).toString(), "$path/"))
        file.walkTopDown().filter { it.isFile }.forEach { db.insert("files", null, valuesOf(it)) }
        return idOf(path)?.let { ContentUris.withAppendedId(filesUri, it) }
    }

    /** Brings the rows up to date with the files under external storage and the public directories. */
    @Synchronized
    private fun sync() {
        val known = HashMap<String, Pair<Long, Long>>()
        db.query("files", arrayOf(FileColumns.DATA, FileColumns.SIZE, FileColumns.DATE_MODIFIED), null, null, null, null, null)
            .use { while (it.moveToNext()) known[it.getString(0)] = it.getLong(1) to it.getLong(2) }
        val publicDirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!
        setOf(Environment.getExternalStorageDirectory(), publicDirs).flatMap { root ->
            root.walkTopDown().filter { it.isFile }.toList()
        }.distinct().forEach {
            when (known.remove(it.absolutePath)) {
                null -> db.insert("files", null, valuesOf(it))
                it.length() to it.lastModified() / 1000 -> Unit
                else -> db.update("files", valuesOf(it), "${FileColumns.DATA} = ?", arrayOf(it.absolutePath))
            }
        }
        known.keys.forEach { db.delete("files", "${FileColumns.DATA} = ?", arrayOf(it)) }
    }

    /**
     * Duration is never set, so it reads as null even for audio and video, whose length the
     * device's media store fills in.
     */
    private fun valuesOf(file: File) = ContentValues().apply {
        val root = Environment.getExternalStorageDirectory()
        val parent = file.parentFile!!
        val relative = parent.relativeToOrNull(root)?.path.orEmpty()
        put(FileColumns.DATA, file.absolutePath)
        put(FileColumns.DISPLAY_NAME, file.name)
        put(FileColumns.RELATIVE_PATH, "$relative/".removePrefix("/").ifEmpty { "/" })
        put(FileColumns.MIME_TYPE, MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: "application/octet-stream")
        put(FileColumns.SIZE, file.length())
        put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000)
        put(FileColumns.BUCKET_ID, parent.absolutePath.lowercase(Locale.ROOT).hashCode())
        put(FileColumns.BUCKET_DISPLAY_NAME, parent.name)
    }

    private fun idOf(path: String): Long? =
        db.query("files", arrayOf(FileColumns._ID), "${FileColumns.DATA} = ?", arrayOf(path), null, null, null)
            .use { if (it.moveToFirst()) it.getLong(0) else null }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "scan_file" || arg == null) return super.call(method, arg, extras)
        return Bundle().apply { putParcelable(Intent.EXTRA_STREAM, scan(File(arg))) }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null)

    /** Honours the selection, its arguments, the sort columns and direction, limit and offset. */
    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        sync()
        val args = queryArgs ?: Bundle.EMPTY
        val where = mutableListOf<String>()
        val whereArgs = args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)?.toMutableList() ?: mutableListOf()
        args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)?.takeIf { it.isNotBlank() }?.let { where += "($it)" }
        // Only a trailing id narrows the query; the collection in the uri does not. So an images,
        // video or audio uri returns every indexed file, where the device's media store limits
        // each collection to its own media type.
        uri.lastPathSegment?.toLongOrNull()?.let { where += "${FileColumns._ID} = ?"; whereArgs += it.toString() }
        val sort = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
            ?: args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)?.joinToString(", ")?.plus(
                when (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, -1)) {
                    ContentResolver.QUERY_SORT_DIRECTION_ASCENDING -> " ASC"
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING -> " DESC"
                    else -> ""
                })
        val limit = args.getInt(ContentResolver.QUERY_ARG_LIMIT, -1)
        val offset = args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0)
        return db.query("files", projection, where.joinToString(" AND ").ifEmpty { null }, whereArgs.toTypedArray(),
            null, null, sort, if (limit > 0) "$offset, $limit" else null)
    }

    override fun getType(uri: Uri): String? =
        pathOf(uri)?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(it).extension.lowercase(Locale.ROOT)) }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
        pathOf(uri)?.let { ParcelFileDescriptor.open(File(it), ParcelFileDescriptor.parseMode(mode)) }

    private fun pathOf(uri: Uri): String? = uri.lastPathSegment?.toLongOrNull()?.let { id ->
        db.query("files", arrayOf(FileColumns.DATA), "${FileColumns._ID} = ?", arrayOf(id.toString()), null, null, null)
            .use { if (it.moveToFirst()) it.getString(0) else null }
    }

    /**
     * Inserts, updates and deletes through the resolver change nothing here and report null or 0
     * rows, unlike the device's media store, which creates, edits and removes rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
