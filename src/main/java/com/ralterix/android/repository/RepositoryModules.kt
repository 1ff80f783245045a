/*
 * Registers Koin definitions for local storage, networking, DAOs, the login service, data stores
 * and repositories. Only repositoryModule is public, and it includes the five private modules, so
 * loading it brings in every binding here. The Koin properties "host" and "responseKey" and the
 * shared Gson feed the converter factory and Retrofit. The database is created once and both DAOs
 * come from it, while the OkHttp builder, the client and Retrofit are rebuilt on each resolution.
 */
package com.ralterix.android.repository

import android.content.Context
import androidx.room.Room
import com.google.gson.GsonBuilder
import com.ralterix.android.repository.datastore.AppCleanDataStore
import com.ralterix.android.repository.datastore.AppCleanDataStoreImpl
import com.ralterix.android.repository.datastore.AppDataSourceImpl
import com.ralterix.android.repository.datastore.AppDataStore
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.repository.db.CacheDatabase
import com.ralterix.android.repository.network.ResultFlowTransformer
import com.ralterix.android.repository.network.api.service.LoginService
import com.ralterix.android.repository.network.converter.AESConverterFactory
import com.ralterix.android.repository.repo.convert.ConvertRecordRepository
import com.ralterix.android.repository.repo.convert.ConvertRecordRepositoryImpl
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.repository.repo.login.LoginRepositoryImpl
import com.ralterix.android.repository.repo.search.SearchRepository
import com.ralterix.android.repository.repo.search.SearchRepositoryImpl
import com.ralterix.android.utils.LOG
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

private val databaseModule = module {
    single {
        // A Context must already be registered in Koin when this first resolves; destructive
        // fallback drops and recreates tables on a schema version change that has no migration,
        // losing cached rows instead of crashing.
        Room.databaseBuilder(get<Context>(), CacheDatabase::class.java, "explorer")
            .fallbackToDestructiveMigration()
            .build()
    }
}

private val networkModule = module {
    single {
        // run returns the configured builder, so create() yields a Gson using this date pattern
        // and lenient parsing.
        GsonBuilder().run {
            disableInnerClassSerialization()
            setDateFormat("yyyy-MM-dd HH:mm:ss")
            setLenient()
        }.create()
    }
    single { ResultFlowTransformer() }
    // getPropertyOrNull passes null when "responseKey" is unset rather than failing resolution.
    single { AESConverterFactory(get(), getPropertyOrNull("responseKey")) }
    factory {
        OkHttpClient.Builder()
            .apply {
                connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))
                // Adds each Interceptor bound in Koin as an application interceptor; with none
                // bound the loop adds nothing.
                getAll<Interceptor>().forEach {
                    this.addInterceptor(it)
                }
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                // Level NONE leaves the interceptor in the chain but logs nothing.
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                addNetworkInterceptor(httpLoggingInterceptor)
            }
    }
    // Each resolution builds a new client with its own connection pool.
    factory { get<OkHttpClient.Builder>().build() }
    factory {
        // getProperty fails resolution when "host" is not set.
        val host = getProperty<String>("host")
        LOG.d("Network Retrofit base url is $host")
        Retrofit.Builder()
            .baseUrl(host)
            .client(get())
            .addConverterFactory(get<AESConverterFactory>())
            .build()
    }
}

private val daoModule = module {
    single { get<CacheDatabase>().searchHistoryDao }
    single { get<CacheDatabase>().convertRecordDao }
}

private val serviceModule = module {
    // Retrofit is a factory, but this single creates LoginService once from the first Retrofit it
    // resolves.
    single { get<Retrofit>().create(LoginService::class.java) }
}

private val datastoreModule = module {
    single<UserDataStore> { UserDataStoreImpl(get()) }
    single<AppDataStore> { AppDataSourceImpl(get()) }
    single<AppCleanDataStore> { AppCleanDataStoreImpl(get()) }
}

val repositoryModule = module {
    single<LoginRepository> { LoginRepositoryImpl() }
    single<SearchRepository> { SearchRepositoryImpl() }
    single<ConvertRecordRepository> { ConvertRecordRepositoryImpl() }

    includes(databaseModule, networkModule, daoModule, serviceModule, datastoreModule)
}
