/*
 * OkHttp interceptor that turns form-encoded POST bodies into JSON before sending. Each form field
 * is copied into a map, a token entry is added, and Gson serializes the map as the new body; other
 * requests pass through unchanged.
 */
package com.ralterix.android.esexplorer.net

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * RequestInterceptor
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Only a POST whose body is a FormBody is rewritten.
        if (request.method == "POST" && (request.body is FormBody)) {
            val newBuilder = FormBody.Builder()
            val form: FormBody = (request.body!!) as FormBody
            val map: HashMap<String, String> = HashMap<String, String>()
            val uri = request.url.toString()
            // Keys are encoded names and values are decoded; a repeated name keeps its last value
            // because the map overwrites it.
            for (i in 0 until form.size) {
                if (form.encodedName(i) == "doublePointSecret" ||
                    form.encodedName(i) == "stepData" ||
                    form.encodedName(i) == "appClient" ||
                    form.encodedName(i) == "projectId" ||
                    form.encodedName(i) == "errorMsg" ||
                    uri.contains("report-api.sample-host.example") ||
                    false
                ) {
                    map[form.encodedName(i)] = form.value(i)
                } else {
                    map[form.encodedName(i)] = form.value(i)
                }
                newBuilder.add(form.name(i), form.value(i))
            }
            map["token"] = ""
            val body = Gson().toJson(map)
                .toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
            // The rebuilt request keeps URL and headers; only the body changes.
            request = request.newBuilder().post(body).build()
        }

        return chain.proceed(request)
    }
}
