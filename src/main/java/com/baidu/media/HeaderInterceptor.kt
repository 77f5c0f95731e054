package com.baidu.media

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The pad client's common-header interceptor, first of the application interceptors that
 * HttpClientInitializer adds. Its neighbours add their own headers and parameters (the dp-ticket
 * header: DpTicketInterceptor; the signed common parameters: CommonParamsInterceptor); the tree
 * names no further common header, so this one adds none and passes the request on unchanged.
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
