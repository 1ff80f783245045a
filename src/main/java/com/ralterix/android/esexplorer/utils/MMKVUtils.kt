/*
 * Stores and reads String, Int, Boolean and Long values by key in the default MMKV instance, which
 * is opened lazily on first use; reads pick their type from the default value.
 */
package com.ralterix.android.esexplorer.utils

import com.tencent.mmkv.MMKV

object MMKVUtils {
    private val mmkv by lazy { MMKV.defaultMMKV() }
    /**
     * 存储
     *
     * @param key   存储的key
     * @param value 具体的值
     */
    fun save(key: String, value: Any) {
        // Values of any other type are silently not stored.
        when (value) {
            is String -> mmkv.encode(key, value as String)
            is Int -> mmkv.encode(key, value as Int)
            is Boolean -> mmkv.encode(key, value as Boolean)
            is Long -> mmkv.encode(key, value as Long)
        }
    }

    /**
     * 获取存储的值
     *
     * @param key          存储时候的key
     * @param defaultValue 默认的值
     * @return 存储的内容
     */
    operator fun <T> get(key: String, defaultValue: T): T {
        // Example: get("n", 0) reads an Int, while a default of another type, such as a Double, is
        // returned without any read.
        return when (defaultValue) {
            is String -> mmkv.decodeString(key, defaultValue as String) ?: defaultValue
            is Int -> mmkv.decodeInt(key, defaultValue as Int)
            is Boolean -> mmkv.decodeBool(key, defaultValue as Boolean)
            is Long -> mmkv.decodeLong(key, defaultValue as Long)
            else -> defaultValue
        } as T
    }

    /**
     * 删除
     */
    fun delete(key: String) {
        mmkv.remove(key)
    }
}
