@file:JvmName("ApiCallAwait")

package com.baidu.media

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending forms of [ApiCall], used by [Retrofit] for `suspend` service methods: the call is
 * enqueued and the coroutine resumes with its outcome; cancelling the coroutine cancels the call.
 */
suspend fun <T> ApiCall<T>.awaitResponse(): Response2<T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : ResponseCallback<T> {
            override fun onResponse(call: ApiCall<T>, response: Response2<T>) {
                continuation.resume(response)
            }

            override fun onFailure(call: ApiCall<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

/**
 * The body of a 2xx reply (null when it has none); any other status fails with an IOException
 * naming it.
 */
suspend fun <T> ApiCall<T>.awaitBody(): T? {
    val response = awaitResponse()
    if (!response.isSuccessful) {
        throw IOException("HTTP ${response.code()} ${response.message()}")
    }
    return response.body()
}
