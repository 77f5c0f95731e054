/*
 * Starts or resumes coroutines through their dispatcher in a cancellable way. Each starter creates
 * the coroutine without interception, wraps it with the context's interceptor, then resumes it
 * with Unit. If any of these steps throws, the completion first receives the failure and the
 * exception then still reaches the caller.
 */
package com.baidu.media

import kotlin.Result

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun Continuation<Unit>.resumeCoroutine(fatalCompletion: Continuation<*>) {
    try {
        this.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The failure goes to fatalCompletion, not to the continuation being resumed.
        fatalCompletion.resumeWithException(e)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        val unintercepted = this.createCoroutineUnintercepted(receiver, completion)
        val intercepted = unintercepted.intercepted()
        // The optional onCancellation callback is passed straight through with the start.
        intercepted.resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    try {
        val intercepted = createCoroutineUnintercepted(completion).intercepted()
        intercepted.resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

// Reports the failure to the completion, then rethrows it.
private fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
    throw exception
}
