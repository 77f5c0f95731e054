/*
 * Supplies OkHttp interceptors; network interceptors are optional and default to none.
 */
package com.baidu.media

import okhttp3.Interceptor

/**
 * 拦截器提供接口
 */
interface InterceptorProvider {

    fun getInterceptors(): List<Interceptor>

    fun getNetworkInterceptors(): List<Interceptor> {
        return CollectionUtils.emptyList()
    }
}
