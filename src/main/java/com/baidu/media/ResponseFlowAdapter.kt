/*
 * Turns a blocking ApiCall into a cold Flow. On collection the Flow runs the call and emits its
 * single response, or throws the call's exception.
 */
package com.baidu.media

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 响应流适配类
 *
 */
object ResponseFlowAdapter {
    @JvmStatic
    fun <T> responseFlow(call: ApiCall<T>): Flow<Response2<T>> = flow {
        // Each collection runs execute again, synchronously on the collector's thread. The handler
        // is registered first, so cancelling the collector can call cancel while execute is still
        // blocked.
        val response = suspendCancellableCoroutine<Response2<T>> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            try {
                continuation.resume(call.execute())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
        emit(response)
    }
}

/** This call as a flow emitting its one response (see [ResponseFlowAdapter.responseFlow]). */
fun <T> ApiCall<T>.toFlow(): Flow<Response2<T>> = ResponseFlowAdapter.responseFlow(this)
