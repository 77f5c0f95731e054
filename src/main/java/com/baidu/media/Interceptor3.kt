/*
 * A suspending interceptor that builds a JobResult from the request and size its chain exposes.
 */
package com.baidu.media

internal interface Interceptor3 {

    suspend fun intercept(chain: Chain): JobResult

    interface Chain {

        fun getRequest(): JobRequest

        fun getSize(): Size2
    }
}
