/*
 * Encrypts and decrypts strings for the backend. Each call builds a fresh Cipher from the key;
 * encrypt returns Base64 text, and decrypt undoes both steps. decrypt turns every failure into
 * null, while exceptions in encrypt, such as from a key of the wrong length, reach the caller.
 */
package com.ralterix.android.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES of the backend protocol: AES/ECB/PKCS5Padding, the key's UTF-8 bytes as the AES key
 * (16, 24 or 32 characters), cipher text as Base64 without line breaks.
 */
object AESUtil {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * A new Cipher is built for each call because Cipher objects keep state and must not be shared
     * between threads.
     */
    private fun cipher(mode: Int, key: String): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply {
            init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        }

    fun encrypt(content: String, key: String): String {
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of input become 16, and 16
        // bytes become 32, before Base64.
        val bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * Returns null when the content is not Base64 AES cipher text under this key.
     */
    fun decrypt(content: String, key: String): String? = try {
        // Base64 is decoded before decryption; a bad Base64 text, bad padding or the wrong key all
        // end in the catch below.
        val bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP))
        String(bytes, Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
