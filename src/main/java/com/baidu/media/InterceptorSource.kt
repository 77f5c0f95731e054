/*
 * Exposes two lists of OkHttp interceptors: ordinary ones and network ones.
 */
package com.baidu.media

import okhttp3.Interceptor

internal interface InterceptorSource {
    val interceptors: List<Interceptor>
    val networkInterceptors: List<Interceptor>
}
