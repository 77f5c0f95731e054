/*
 * Supplies OkHttp interceptor lists through InterceptorProvider: one new CronetInterceptor as the
 * application interceptor, and no network interceptors.
 */
package com.syronix.iot.pad.zpnetwork.net

import com.baidu.media.CronetInterceptor
import com.baidu.media.InterceptorProvider
import okhttp3.Interceptor

internal class AppInterceptorRouterImpl : InterceptorProvider {

    override fun getInterceptors(): List<Interceptor> = listOf(CronetInterceptor())

    override fun getNetworkInterceptors(): List<Interceptor> = emptyList()
}
