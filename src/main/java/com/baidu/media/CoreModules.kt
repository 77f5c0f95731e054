package com.baidu.media

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Core Koin modules loaded first by AppInitializer3: HTTP logging, and the shared HTTP client that
 * the service modules build their APIs on.
 */
object CoreModules {

    /** HTTP logging: request lines only, and only when the "OkHttp" log tag is enabled for debug. */
    fun loggingModule(): Module = module {
        single {
            HttpLoggingInterceptor().apply {
                level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BASIC
                else HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    /** The app's shared client, with the logging interceptor of loggingModule added. */
    fun networkModule(): Module = module {
        single<OkHttpClient> {
            OkHttpClientUtils.getClient().newBuilder()
                .addInterceptor(get<HttpLoggingInterceptor>())
                .build()
        }
    }
}
