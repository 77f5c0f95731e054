/*
 * Works like the non-legacy interceptor, but the view is typed HybridWebView up front and the SDK
 * receives only the request URL as a string.
 */
package com.syronix.hybrid.interceptor

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebResourceResponse
import com.syronix.hybrid.HybridWebViewSdk
import java.io.IOException

class WebResourceHybridWebViewSdkInterceptorLegacy(private val view: HybridWebView) : WebResourceInterceptor {

    @Throws(IOException::class)
    override fun intercept(chain: WebResourceInterceptor.Chain): WebResourceResponse? {
        // A null result sends the unchanged request on down the chain.
        return HybridWebViewSdk.shouldInterceptRequest(view, chain.request().url.toString())
            ?: chain.proceed(chain.request())
    }

}
