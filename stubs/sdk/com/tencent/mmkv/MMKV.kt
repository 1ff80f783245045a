// Stand-in for com.tencent.mmkv.MMKV (com.tencent:mmkv is served, but its native library is built
// for Android and does not load on the JVM): the called members as a small key-value store kept in
// a properties file under the app's files dir, written through on every change.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.Properties

class MMKV private constructor() {
    private val values = Properties()
    private var file: File? = null

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private val defaultInstance = MMKV()
        private var rootDir: String? = null

        /**
         * Sets the store's folder (files/mmkv) and loads the default store from it; returns the
         * folder. A later call with another context points the default store there.
         */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            dir.mkdirs()
            rootDir = dir.absolutePath
            defaultInstance.open(File(dir, DEFAULT_ID))
            return dir.absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            check(rootDir != null) { "You should Call MMKV.initialize() first." }
            return defaultInstance
        }
    }

    @Synchronized
    private fun open(file: File) {
        this.file = file
        values.clear()
        if (file.isFile) {
            try {
                file.inputStream().use { values.load(it) }
            } catch (e: IOException) {
                values.clear()
            }
        }
    }

    @Synchronized
    private fun put(key: String, value: String?): Boolean {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        return save()
    }

    /**
     * Each change rewrites the whole store as text through a temporary file and a rename, unlike
     * MMKV, which updates a memory-mapped file in place.
     */
    private fun save(): Boolean {
        val target = file ?: return false
        val temp = File(target.parentFile, target.name + ".tmp")
        return try {
            temp.outputStream().use { values.store(it, null) }
            temp.renameTo(target)
        } catch (e: IOException) {
            false
        }
    }

    @Synchronized
    private fun get(key: String): String? = values.getProperty(key)

    fun encode(key: String, value: String?): Boolean = put(key, value)

    fun encode(key: String, value: Int): Boolean = put(key, value.toString())

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())

    fun encode(key: String, value: Long): Boolean = put(key, value.toString())

    fun decodeString(key: String, defaultValue: String?): String? = get(key) ?: defaultValue

    fun decodeInt(key: String, defaultValue: Int): Int = get(key)?.toIntOrNull() ?: defaultValue

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = get(key)?.toBooleanStrictOrNull() ?: defaultValue

    fun decodeLong(key: String, defaultValue: Long): Long = get(key)?.toLongOrNull() ?: defaultValue

    @Synchronized
    fun remove(key: String) {
        values.remove(key)
        save()
    }
}
