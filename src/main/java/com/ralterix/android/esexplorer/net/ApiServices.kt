/*
 * Builds two Retrofit ApiService clients that differ only in base URL; each is created lazily on
 * the first getter call and then reused.
 */
package com.ralterix.android.esexplorer.net

import org.koin.core.context.GlobalContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Plain Gson Retrofit for the ad backend and the IP echo; the base URLs are the Koin properties
 * "adHost" and "ipHost" (assets/ad.properties), each ending in "/".
 */
private fun createApiService(hostProperty: String): ApiService {
    // A missing property throws IllegalStateException at the first getter call, not at startup.
    val baseUrl = GlobalContext.get().getProperty<String>(hostProperty)
        ?: error("Koin property $hostProperty is not set")
    // Retrofit rejects a base URL without a trailing slash with IllegalArgumentException.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}

private val adApiService by lazy { createApiService("adHost") }

private val ipApiService by lazy { createApiService("ipHost") }

fun getAdApi(): ApiService = adApiService

fun getIpApi(): ApiService = ipApiService
