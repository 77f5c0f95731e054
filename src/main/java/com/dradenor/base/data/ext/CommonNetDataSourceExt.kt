/*
 * Adapts the listener-based CommonNetDataSource.postRequest into coroutine forms for three payload
 * kinds: plain input, named File lists and named byte arrays. Each kind has a cold Flow variant
 * built with callbackFlow and a suspending variant built with suspendCancellableCoroutine. Network
 * errors are never thrown; they reach the caller as Result.failure.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.datasource.CommonNetDataSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

/**
 *  error 错误透传
 *  完成是依赖 onResponse
 */
fun <T> CommonNetDataSource.postFlow(input: InputBase): Flow<Result<T>> = callbackFlow {
    // The three nulls leave out names, File objects and raw bytes, so only the input is posted.
    postRequest(input, null, null, null, object : Net.SuccessListener<T>() {
        // Only this plain Flow variant listens for cached data, so a collector may get a cached
        // value and then the network value, as two emissions.
        override fun onCacheResponse(response: T) {
            // trySend does not suspend; it fits callbackFlow's default buffer, which holds both
            // possible emissions.
            trySend(Result.success(response))
        }

        override fun onResponse(response: T) {
            trySend(Result.success(response))
            // Closing after the final response ends collection; without it awaitClose would
            // suspend forever.
            close()
        }
    }, object : Net.ErrorListener() {
        override fun onErrorResponse(e: NetError) {
            trySend(Result.failure(e))
            close()
        }
    })
    // Keeps the producer block alive until a listener closes the channel.
    awaitClose()
}

/**
 *  同步
 */
suspend fun <T> CommonNetDataSource.postSync(input: InputBase): Result<T> {
    // Suspends until one listener resumes it; cached responses are not observed here.
    return suspendCancellableCoroutine<Result<T>> { continuation ->
        postRequest(input, null, null, null, object : Net.SuccessListener<T>() {
            override fun onResponse(response: T) {
                // The null cancellation handler means a result arriving after the caller was
                // cancelled is dropped.
                continuation.resume(Result.success(response), null)
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                continuation.resume(Result.failure(e), null)
            }
        })
    }
}

/**
 *  文件上传
 *  error 错误透传
 */
fun <T> CommonNetDataSource.postFileListFlow(
    input: InputBase,
    fileNames: List<String>,
    files: List<File>,
): Flow<Result<T>> = callbackFlow {
    // Files go in the third argument and bytes stay null; the byte variants swap these two.
    postRequest(input, fileNames, files, null, object : Net.SuccessListener<T>() {
        override fun onResponse(response: T) {
            trySend(Result.success(response))
            close()
        }
    }, object : Net.ErrorListener() {
        override fun onErrorResponse(e: NetError) {
            trySend(Result.failure(e))
            close()
        }
    })
    // As above, only a response or error ends the flow.
    awaitClose()
}

/**
 *  文件上传
 *  同步 error 错误透传
 */
suspend fun <T> CommonNetDataSource.postFileListSync(
    input: InputBase,
    fileNames: List<String>,
    files: List<File>
): Result<T> {
    return suspendCancellableCoroutine<Result<T>> { continuation ->
        postRequest(input, fileNames, files, null, object : Net.SuccessListener<T>() {
            override fun onResponse(response: T) {
                continuation.resume(Result.success(response), null)
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                continuation.resume(Result.failure(e), null)
            }
        })
    }
}

/**
 *  byte[]上传
 *  error 错误透传
 */
fun <T> CommonNetDataSource.postByteListFlow(
    input: InputBase,
    fileNames: List<String>,
    fileBytes: List<ByteArray>,
): Flow<Result<T>> = callbackFlow {
    // Sends the byte arrays in the fourth argument with the File list left null.
    postRequest(input, fileNames, null, fileBytes, object : Net.SuccessListener<T>() {
        override fun onResponse(response: T) {
            trySend(Result.success(response))
            close()
        }
    }, object : Net.ErrorListener() {
        override fun onErrorResponse(e: NetError) {
            trySend(Result.failure(e))
            close()
        }
    })
    awaitClose()
}

/**
 *  文件上传
 *  同步 error 错误透传
 */
suspend fun <T> CommonNetDataSource.postByteListSync(
    input: InputBase,
    fileNames: List<String>,
    fileBytes: List<ByteArray>
): Result<T> {
    // Suspends like postSync, resuming once with the upload's response or error.
    return suspendCancellableCoroutine<Result<T>> { continuation ->
        postRequest(input, fileNames, null, fileBytes, object : Net.SuccessListener<T>() {
            override fun onResponse(response: T) {
                continuation.resume(Result.success(response), null)
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                continuation.resume(Result.failure(e), null)
            }
        })
    }
}
