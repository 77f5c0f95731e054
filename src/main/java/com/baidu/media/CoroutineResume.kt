@file:JvmName("CoroutineResumeKt")

package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job

// Start and resume helpers used by CoroutineStart and the cancellable start functions of this package.

/**
 * Resumes this (normally intercepted, so dispatched) continuation with result, unless its job was
 * cancelled meanwhile: then onCancellation hears the cause and the continuation resumes with it.
 */
fun <T> Continuation<T>.resumeCancellableWith(
    result: kotlin.Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    val job = context[Job]
    if (job != null && !job.isActive) {
        val cause = kotlinx.coroutines.CancellationException("Job was cancelled")
        onCancellation?.invoke(cause)
        resumeWith(kotlin.Result.failure(cause))
        return
    }
    resumeWith(result)
}

/** Runs the block at once in the current thread until its first suspension, without a dispatcher. */
fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    val value = try {
        startCoroutineUninterceptedOrReturn(completion)
    } catch (e: Throwable) {
        completion.resumeWith(kotlin.Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(kotlin.Result.success(value as T))
    }
}

/** Same as above, with receiver passed as the block's receiver. */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val value = try {
        startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        completion.resumeWith(kotlin.Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(kotlin.Result.success(value as T))
    }
}
