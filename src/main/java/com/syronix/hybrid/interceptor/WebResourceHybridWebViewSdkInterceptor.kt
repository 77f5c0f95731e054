/*
 * Hands each web resource request to the hybrid SDK when the view is a HybridWebView, and
 * otherwise passes it straight down the chain.
 */
package com.syronix.hybrid.interceptor

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebResourceResponse
import com.syronix.common.web.WebView
import com.syronix.hybrid.HybridWebViewSdk
import java.io.IOException

class WebResourceHybridWebViewSdkInterceptor(private val view: WebView) : WebResourceInterceptor {

    @Throws(IOException::class)
    override fun intercept(chain: WebResourceInterceptor.Chain): WebResourceResponse? {
        if (view !is HybridWebView) {
            return chain.proceed(chain.request())
        }

        // A null SDK answer falls back to the next interceptor, so the request is still served.
        return HybridWebViewSdk.shouldInterceptRequest(view, chain.request()) ?: chain.proceed(chain.request())
    }
}
