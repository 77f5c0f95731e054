/*
 * Rewrites each outgoing OkHttp request's host to a domain chosen by DomainManager. On 5xx
 * statuses or retryable I/O errors, it marks that domain failed and tries again with a freshly
 * resolved one, up to a count taken from DomainManager. Attempts are recorded in DomainMonitor
 * with their timing and a code. When the manager is disabled, requests pass through untouched.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http2.StreamResetException

class DomainRedirectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (DomainManager.isEnabled().not()) {
            return chain.proceed(chain.request())
        }
        val originalRequest = chain.request()
        val originalHost = originalRequest.url.host

        // The attempt count is DomainManager.getCurrentIndex for the host, or 1 when that is null,
        // and never below 1: null or 0 gives one attempt, 3 gives three.
        val maxRetryCount = (DomainManager.getCurrentIndex(originalHost) ?: 1).coerceAtLeast(1)
        var response: okhttp3.Response? = null
        var errorCode = -1
        for (i in 0 until maxRetryCount) {
            // Closes the previous attempt's response, kept after a 5xx, before it is replaced, so
            // its connection is released.
            response?.close()
            // 每次循环重新获取域名
            val availableDomain = DomainManager.resolveDomain(originalHost) ?: return chain.proceed(originalRequest)
            val newRequest = if (originalHost != availableDomain) {
                val newUrl = originalRequest.url.newBuilder().host(availableDomain).build()
                originalRequest.newBuilder().url(newUrl).build()
            } else {
                originalRequest
            }
            var startTime = System.currentTimeMillis()
            var isSuccess = false
            try {
                response = chain.proceed(newRequest)
                errorCode = response.code
                val statusCode = response.code
                isSuccess = response.isSuccessful
                if (!isSuccess || HeaderUtil.isNonRetryableResponse(response)) {
                    // 非5xx的失败状态码不再切换域名，直接返回
                    if (!HeaderUtil.isNonRetryableResponse(response) && statusCode !in 500..599) {
                        isSuccess = true
                        DomainManager.markSuccess(availableDomain)
                        DomainMonitor.record(newRequest.url.toString(), availableDomain, isSuccess, startTime, System.currentTimeMillis() - startTime, response, errorCode)
                        return response
                    }
                    // A 5xx response marks the domain failed and moves on to the next attempt with
                    // a newly resolved domain.
                    isSuccess = false
                    DomainManager.markFailure(availableDomain) // 标记局部失败
                    DomainMonitor.record(newRequest.url.toString(), availableDomain, isSuccess, startTime, System.currentTimeMillis() - startTime, response, errorCode)
                    continue
                }
                // 没有异常，并且状态码为200成功
                DomainManager.markSuccess(availableDomain)
                DomainMonitor.record(newRequest.url.toString(), availableDomain, isSuccess, startTime, System.currentTimeMillis() - startTime, response, errorCode)
                return response
            } catch (e: IOException) {
                LogFacade.logErrorWithThrowable("DomainRedirectInterceptor-switch-dns", e.message ?: "", e)

                // 判断 shouldRetry
                if (shouldRetry(e).not()) {
                    // Non-retryable I/O errors are recorded with code -2 and rethrown, ending all
                    // attempts.
                    errorCode = -2
                    DomainMonitor.record(newRequest.url.toString(), availableDomain, isSuccess, startTime, System.currentTimeMillis() - startTime, response, errorCode)
                    throw e
                }
                // Retryable errors use -3 when the message is exactly "Canceled", otherwise -1,
                // and the loop then continues.
                errorCode = if ("Canceled".equals(e.message)) {
                    -3
                } else {
                    -1
                }
                DomainManager.markFailure(availableDomain) // 标记局部失败
                DomainMonitor.record(newRequest.url.toString(), availableDomain, isSuccess, startTime, System.currentTimeMillis() - startTime, response, errorCode)
            } catch (e: Throwable) {
                // Any other throwable is recorded and rethrown, but does not mark the domain
                // failed.
                DomainMonitor.record(newRequest.url.toString(), availableDomain, isSuccess, startTime, System.currentTimeMillis() - startTime, response, errorCode)
                throw e
            }
        }
        // Every attempt failed: the last response is closed and an IOException naming the attempt
        // count is thrown.
        response?.close()
        throw IOException("Available domains failed after $maxRetryCount attempts")
    }

    /**
     * 判断异常类型是否需要重试
     */
    private fun shouldRetry(exception: IOException): Boolean {
        return when (exception) {
            is StreamResetException, is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                HeaderUtil.isRetryable()
            }

            else -> {
                HeaderUtil.isRetryable()
            }
        }
    }

    companion object
}
