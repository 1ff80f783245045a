/*
 * File helpers for naming, renaming, copying, moving and deleting on local storage, with media
 * rescans after each change. copyTo and moveTo both choose a free name in the target folder
 * through autoIncrementFileName, and both refuse to place a folder inside itself. renameTo, copyTo
 * and moveTo hand the changed paths to SingleMediaScanner so the media index follows the change.
 */
package com.ralterix.android.filemanager.helper

import android.content.Context
import android.net.Uri
import java.io.File

fun File.child(name: String): File = File(this, name)

/**
 * A folder without entries, or a file of zero bytes.
 */
fun File.isEmpty(): Boolean = if (isDirectory) list().isNullOrEmpty() else length() == 0L

/**
 * Deletes a file, or a folder with everything in it.
 */
fun File.forceDelete(): Boolean = deleteRecursively()

/**
 * A name free in this file's folder: [name] itself, else "name(1).ext", "name(2).ext", ...
 */
fun File.autoIncrementFileName(name: String): String {
    // Without a parent folder no clash can be checked, so the name is returned as it is.
    val dir = parentFile ?: return name
    if (!dir.child(name).exists()) return name
    // The counter goes before the last dot, unless the dot is the first character (as in
    // ".nomedia") or the clashing entry is a folder; in those cases it goes at the end. For
    // example, a taken "a.jpg" gives "a(1).jpg", and a taken folder "x.d" gives "x.d(1)".
    val dot = name.lastIndexOf('.').takeIf { it > 0 && !dir.child(name).isDirectory } ?: name.length
    var i = 1
    // Counts up from 1 until a name is free: with a.jpg and a(1).jpg both taken, the result is
    // a(2).jpg.
    while (dir.child("${name.substring(0, dot)}($i)${name.substring(dot)}").exists()) i++
    return "${name.substring(0, dot)}($i)${name.substring(dot)}"
}

/**
 * Renames in place; false when [newName] is taken or the rename fails. Both paths are rescanned.
 */
fun File.renameTo(context: Context, newName: String, onScanCompleted: (Uri?) -> Unit = {}): Boolean {
    val target = (parentFile ?: return false).child(newName)
    // The existence check comes first, so an existing file is never replaced. The renameTo call
    // here is java.io.File's one-argument member, not this extension.
    if (target.exists() || !renameTo(target)) return false
    SingleMediaScanner(context, this)
    // Only the scan of the new path reports back through onScanCompleted.
    SingleMediaScanner(context, target, onScanCompleted)
    return true
}

/**
 * Copies this file or folder (recursively) into [targetFolder], under a free name there; a folder
 * is never copied into itself.
 */
fun File.copyTo(context: Context, targetFolder: File, onScanCompleted: (Uri?) -> Unit = {}): Boolean {
    // A separator is added to both paths so that /a/b is inside /a/b and /a/b/c but not /a/bc.
    // canonicalPath also resolves links and "..".
    if ((targetFolder.canonicalPath + File.separator).startsWith(canonicalPath + File.separator)) return false
    // The free name is looked up next to targetFolder/name, so the counter checks names inside
    // targetFolder.
    val target = targetFolder.child(targetFolder.child(name).autoIncrementFileName(name))
    val success = copyRecursively(target)
    // The target is scanned whether the copy succeeded or not.
    SingleMediaScanner(context, target, onScanCompleted)
    return success
}

/**
 * Moves this file or folder into [targetFolder] (as [newName] when given, under a free name);
 * returns the new file, or null when it cannot be moved.
 */
fun File.moveTo(context: Context, targetFolder: File, newName: String? = null, onScanCompleted: (Uri?) -> Unit = {}): File? {
    // Moving into the file's own folder with no new name changes nothing and returns the same
    // file. Giving a new name in the same folder works as a rename.
    if (targetFolder.canonicalPath == parentFile?.canonicalPath && newName == null) return this
    if ((targetFolder.canonicalPath + File.separator).startsWith(canonicalPath + File.separator)) return null
    val target = targetFolder.child(targetFolder.child(newName ?: name).autoIncrementFileName(newName ?: name))
    // A rename is tried first; it fails across file systems, for example. The fallback copies the
    // file and deletes the source only when the copy reports success.
    if (!renameTo(target)) {
        if (!copyRecursively(target)) return null
        deleteRecursively()
    }
    SingleMediaScanner(context, this)
    SingleMediaScanner(context, target, onScanCompleted)
    return target
}
