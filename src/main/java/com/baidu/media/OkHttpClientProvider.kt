/*
 * Supplies a plain OkHttp client with 10-second connect, read and write timeouts and only the
 * common-params interceptor, plus the API host ending in a slash.
 */
package com.baidu.media

import com.syronix.iot.tools.AppContext
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class OkHttpClientProvider : HttpClientFactory {
    override fun create(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(CommonParamsInterceptor(AppContext.getApp()) { CuidProvider.signParams(it) })
            .build()
    }

    /** API host of the current environment, ending with "/". */
    override fun getHost(): String {
        return ApiHostConfig.getBaseUrl() + "/"
    }
}
