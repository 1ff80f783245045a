/*
 * Binds one shared API request interceptor as Koin's Interceptor.
 */
package com.ralterix.android.esexplorer

import okhttp3.Interceptor
import org.koin.dsl.module

internal val interceptorModule = module {
    single<Interceptor> {
        createApiRequestInterceptor()
    }
}
