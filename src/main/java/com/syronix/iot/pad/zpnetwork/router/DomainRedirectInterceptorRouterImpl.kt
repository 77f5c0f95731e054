/*
 * Returns a new one-item list holding a fresh DomainRedirectInterceptor on each call.
 */
package com.syronix.iot.pad.zpnetwork.router

import com.baidu.media.DomainRedirectInterceptor
import okhttp3.Interceptor

internal class DomainRedirectInterceptorRouterImpl {

    fun getDomainRedirectInterceptors(): List<Interceptor> = listOf(DomainRedirectInterceptor())
}
