/*
 * A Retrofit converter factory for response bodies only. For each declared return type it builds a
 * Gson adapter and passes it, together with the key, to AESResponseConverter.
 */
package com.ralterix.android.repository.network.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Parses every response body through [AESResponseConverter], decrypting it with [aesKey] when set.
 */
class AESConverterFactory(
    private val gson: Gson,
    private val aesKey: String?
) : Converter.Factory() {

    /**
     * Returns a converter for every type, so Retrofit never asks a later factory to convert a
     * response.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> =
        AESResponseConverter(gson, gson.getAdapter(TypeToken.get(type)), aesKey)
}
