/*
 * Builds the OkHttp interceptor that turns form-encoded POST requests into JSON requests before
 * they are sent. Each form field, a token from the user data store and a fixed set of client
 * fields are passed through putParams into one map, and Gson serializes that map as the new body.
 * The Koin scope supplies the key configuration properties, the Gson instance and the stores read
 * by tokenLookup and deviceIdLookup.
 */
package com.ralterix.android.esexplorer

import android.os.Build
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.scope.Scope

// Re-encodes form POST bodies as JSON, adding the common request parameters.
internal fun Scope.createApiRequestInterceptor(): Interceptor {
    return Interceptor { chain ->
        var request = chain.request()
        val url = request.url.toString()
        // Other methods, and POST requests whose body is not a FormBody, reach chain.proceed
        // unchanged.
        if (request.method == "POST") {
            val body = request.body
            if (body is FormBody) {
                val requestKey = getPropertyOrNull<String>("requestKey")
                val tokenKey = getPropertyOrNull<String>("tokenKey")
                val params = hashMapOf<String, String?>()
                val size = body.size
                for (index in 0 until size) {
                    params.putParams(
                        url,
                        body.encodedName(index),
                        body.value(index),
                        keyConfig = requestKey
                    )
                }
                // runBlocking holds the thread running the interceptor until the suspend lookup
                // returns.
                val token = runBlocking { tokenLookup() }
                // A null or blank token is not added to the map at all.
                if (!token.isNullOrBlank()) {
                    params.putParams(url, "token", token, keyConfig = tokenKey)
                }
                params.putParams(url, "version", "1.0.1", keyConfig = requestKey)
                params.putParams(url, "model", Build.MODEL, keyConfig = requestKey)
                params.putParams(url, "channel", "001", keyConfig = requestKey)
                params.putParams(url, "realChannel", "001", keyConfig = requestKey)
                // Unlike getPropertyOrNull above, Koin's getProperty throws if the property is
                // missing.
                params.putParams(url, "appClient", getProperty("appClient"), keyConfig = requestKey)
                params.putParams(url, "projectId", getProperty("projectId"), keyConfig = requestKey)
                params.putParams(url, "deviceId", runBlocking { deviceIdLookup() }, keyConfig = requestKey)

                val jsonBody =
                    get<Gson>().toJson(params).toRequestBody("application/json;charset=utf-8".toMediaType())
                // The URL and headers are kept, and only the body is replaced.
                request = request.newBuilder().post(jsonBody).build()
            }
        }
        chain.proceed(request)
    }
}
