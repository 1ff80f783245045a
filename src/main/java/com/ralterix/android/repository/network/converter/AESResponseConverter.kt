/*
 * Turns a Retrofit response body into T with Gson, first decrypting the whole body text with
 * AESUtil when a key is configured. convert chooses the path and closes the body through use.
 * gsonConvert holds the strict one-document parse that both paths share.
 */
package com.ralterix.android.repository.network.converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.ralterix.android.utils.AESUtil
import java.io.IOException
import java.io.Reader
import java.io.StringReader
import kotlin.io.use
import okhttp3.ResponseBody
import retrofit2.Converter

class AESResponseConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
    private val aesKey: String?
) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
value.use {
            // A null or empty key skips decryption and streams the body straight into Gson without
            // reading it into a string first.
            return if (!aesKey.isNullOrEmpty()) {
                val responseString = it.string()
                val decryptedString = AESUtil.decrypt(responseString, aesKey)
                // Fall back to the raw body when decryption yields nothing
                gsonConvert(StringReader(if (decryptedString.isNullOrEmpty()) responseString else decryptedString))
            } else {
                gsonConvert(value.charStream())
            }
        }
    }

    @Throws(IOException::class)
    private fun gsonConvert(reader: Reader): T {
val jr = gson.newJsonReader(reader)
return adapter.read(jr).apply {
            // Fails on any content after the first JSON value, so a body holding extra tokens
            // raises JsonIOException instead of being silently cut short.
            if (jr.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        }
    }
}
