/*
 * OkHttp interceptor that, when the interceptor config is enabled, the request is not excluded and
 * the app component is a ZybOkHttpStack, runs the request on that stack and returns the converted
 * response without calling the rest of the chain. Before that, a patch proxy may supply the whole
 * result. An IOException from the stack path is logged and rethrown as HttpRetryException. An
 * OutOfMemoryError is logged and the request falls through to chain.proceed, like every request
 * that fails the condition.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.http.annotation.InterceptorTag
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.IOException
import java.net.HttpRetryException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.okhttp3.OkHttpConverter

@InterceptorTag(Integer.MAX_VALUE)
class CronetInterceptor : BaseInterceptor() {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // When the patch proxy reports this call supported, its result is cast to Response and
        // returned, and nothing below runs.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(chain),
            this,
            changeQuickRedirect,
            false,
            34863,
            arrayOf<Class<*>?>(Interceptor.Chain::class.java),
            Response::class.java
        )
        if (result.isSupported) {
            return result.result as Response
        }
        val request: Request = chain.request()

        // Exclusion is matched against the whole string form of the request, so it depends on how
        // Request renders itself, not only on the URL.
        if (InterceptorConfig.isEnabled() && !InterceptorConfig.isExcluded(request.toString())
            && AppConfig5.component is ZybOkHttpStack
        ) {
            try {
                // 先执行Cronet请求
                val zybResponse: Response = (AppConfig5.component as ZybOkHttpStack).execute(
                    OkHttpConverter.withTimeouts(chain, request)
                )
                val okHttpResponse: Response = OkHttpConverter.toOkHttpResponse(zybResponse)
                LogFacade.logInfoTagged(
                    "CronetInterceptor",
                    "protocol:" + okHttpResponse.protocol + "response:" + okHttpResponse
                )
                return okHttpResponse
            } catch (e: IOException) {
                LogFacade.logErrorWithThrowable("CronetInterceptor", "cronet request fail request:$request", e)
                // The status -1 carries no HTTP code, and the original IOException is only logged
                // here, not attached as a cause.
                throw HttpRetryException(e.localizedMessage, -1)
            } catch (e: OutOfMemoryError) {
                // The OOM is swallowed after logging, so control leaves the if block and the same
                // request goes down the normal chain below.
                LogFacade.logErrorWithThrowable(
                    "CronetInterceptor",
                    "OOM occurred when processing request:" + request + ", falling back to normal processing",
                    e
                )
            }
        }

        return chain.proceed(request)
    }

    companion object {
        /**
         * Patch hook read by intercept on every call; it starts null and is a public mutable
         * field, so Java can assign it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
