/*
 * Builds the streaming OkRequest used by SseStreamClient's lazy field, from an OkHttpClientFactory
 * builder given one-minute settings.
 */
package com.baidu.media

import com.dradenor.net.OkHttpClientFactory
import com.dradenor.net.v2.OkRequest
import java.util.concurrent.TimeUnit

/**
 * OkHttp 请求工厂
 */
object OkRequestFactory : () -> OkRequest {
    /**
     * Each invocation builds a new client and request.
     */
    override fun invoke(): OkRequest {
        return createRequest()
    }

    private fun createRequest(): OkRequest {
        val builder = OkHttpClientFactory.getInstance().createClientBuilder()
            .s_p(false)
            .ttt49(1, TimeUnit.MINUTES)
            .zdgvp5f(1, TimeUnit.MINUTES)
        val okHttpClient = builder.build()
        return OkRequest(okHttpClient)
    }
}
