package com.baidu.media

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Retries a request that failed with an IOException or came back unsuccessful, up to [maxRetries]
 * more times, waiting [retryDelayMs] between attempts. The last attempt's response (or exception)
 * is what the caller gets.
 */
class RetryInterceptor(private val maxRetries: Int, private val retryDelayMs: Long) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0
        while (true) {
            val response: Response
            try {
                response = chain.proceed(request)
            } catch (e: IOException) {
                if (attempt >= maxRetries || chain.call().isCanceled()) {
                    throw e
                }
                attempt++
                LogUtils.info("RetryInterceptor", "retry $attempt/$maxRetries ${request.url}: ${e.message}")
                pause()
                continue
            }
            if (response.isSuccessful || attempt >= maxRetries) {
                return response
            }
            attempt++
            LogUtils.info("RetryInterceptor", "retry $attempt/$maxRetries ${request.url}: code ${response.code}")
            response.close()
            pause()
        }
    }

    private fun pause() {
        try {
            Thread.sleep(retryDelayMs)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            throw IOException("retry interrupted", e)
        }
    }
}
