/*
 * Supplies an OkHttp client, a nullable ForceLoadingProvider and two boolean flags, all read from
 * one WebRequestConfig. Each accessor first calls PatchProxy.proxy with its own integer key; when
 * the result is supported, that result is returned and the config is not consulted. The client is
 * built once, on first use, and reused after that.
 */
package com.syronix.router

import com.baidu.media.ForceLoadingProvider
import com.baidu.media.WebRequestConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.net.OkHttpClientFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class PrioritizedTaskDelegate(private val config: WebRequestConfig) {

    val client: OkHttpClient
        get() {
            // The call passes empty argument arrays and the expected return type, OkHttpClient, so
            // a supported result can be cast directly.
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                43648,
                emptyArray<Class<*>>(),
                OkHttpClient::class.java
            )
            return if (result.isSupported) {
                result.result as OkHttpClient
            } else lazyClient
        }

    /**
     * Connect timeout is fixed at 30 s. The read timeout is config.getTimeoutMillis() truncated to
     * whole seconds and then clamped: 45500 ms becomes 45 s and then 60 s, and 400000 ms becomes
     * 300 s. A config change after first access has no effect.
     */
    private val lazyClient: OkHttpClient by lazy {
        OkHttpClientFactory.getInstance().createClientBuilder()
            .connectTimeout(30L, TimeUnit.SECONDS).
            readTimeout(limitTimeout(TimeUnit.MILLISECONDS.toSeconds(config.getTimeoutMillis())), TimeUnit.SECONDS).build()
    }
    /**
     * Unless patched, returns config.getInterceptor() as is, so callers must handle null.
     */
    val forceLoadingProvider: ForceLoadingProvider?
        get() {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                43650,
                emptyArray<Class<*>>(),
                ForceLoadingProvider::class.java
            )
            return if (result.isSupported) {
                result.result as ForceLoadingProvider?
            } else config.getInterceptor()
        }

    /**
     * Unless patched, this is config.isPreloadEnabled().
     */
    fun enableDownloadBr(): Boolean {
        val result = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            43649,
            emptyArray<Class<*>>(),
            Boolean::class.java
        )
        return if (result.isSupported) {
            (result.result as Boolean)
        } else config.isPreloadEnabled()
    }

    /**
     * Unless patched, this is config.isDebug().
     */
    fun enableReadFromTar(): Boolean {
        val result = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            43651,
            emptyArray<Class<*>>(),
            Boolean::class.java
        )
        return if (result.isSupported) {
            (result.result as Boolean)
        } else config.isDebug()
    }

    companion object {
        /**
         * Shared by every instance and passed to each PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 将资源下载超时限制在 60 到 300 秒之间
    private fun limitTimeout(resourceDownloadTimeout: Long): Long {
        // Both bounds are inclusive: 60 and 300 fall to the else branch unchanged, 59 returns 60,
        // and 301 returns 300.
        return when {
            resourceDownloadTimeout < 60L -> {
                60L
            }
            resourceDownloadTimeout > 300L -> {
                300L
            }
            else -> resourceDownloadTimeout
        }
    }
}
