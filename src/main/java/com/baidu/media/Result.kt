/*
 * Models an outcome as either Success with optional data or Failure with an optional error code,
 * message, status and cause. Failure sorts its cause into network or server errors and turns the
 * available fields into a user-facing message. That message prefers explicit error text over
 * codes, then status, and finally the throwable.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.InterruptedIOException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException

sealed class Result<out T> {

    class Success<T>(val data: T? = null) : Result<T>() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class Failure(
        val errorCode: Int? = null,
        val errorMsg: String? = null,
        private val statusCode: Int? = null,
        private val statusMsg: String? = null,
        private val throwable: Throwable? = null
    ) : Result<Nothing>() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Checks only the listed java.net and SSL exception types; SocketTimeoutException and
         * other InterruptedIOException cases are not among them, so toString handles those in a
         * later branch.
         */
        fun isNetworkError(): Boolean {
            return throwable is SocketException
                    || throwable is HttpRetryException
                    || throwable is MalformedURLException
                    || throwable is ProtocolException
                    || throwable is UnknownHostException
                    || throwable is UnknownServiceException
                    || throwable is URISyntaxException
                    || throwable is SSLException
        }

        private fun isServerError(): Boolean {
            return throwable is ServerException
        }

        override fun toString(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28898,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }

            // The first present field wins, in this order: error message with the code appended
            // when present, then error code, status message, status code, and last the throwable.
            // For example, errorMsg "x" with errorCode 5 yields the message, then the code in
            // full-width parentheses, then a trailing space.
            return when {
                !errorMsg.isNullOrEmpty() -> "$errorMsg${errorCode?.let { "（错误码：$it）" } ?: ""} "
                errorCode != null -> "错误码：$errorCode"
                !statusMsg.isNullOrEmpty() -> "${statusMsg}"
                statusCode != null -> "状态码：$statusCode"
                throwable != null -> {
                    when {
                        isNetworkError() -> "网络连接失败，请检查后重试"
                        isServerError() -> "服务器异常，请稍后重试（${throwable.localizedMessage}）"
                        // A cancellation produces an empty message, the same as a Failure with no
                        // fields at all.
                        throwable is CancellationException -> ""
                        throwable is SocketTimeoutException || throwable is InterruptedIOException -> "加载失败，请稍后重试"
                        throwable is HttpStatusException -> "服务器错误:（HTTP ${throwable.code}）"
                        else -> throwable.localizedMessage ?: ""
                    }
                }
                else -> ""
            }
        }
    }
}
