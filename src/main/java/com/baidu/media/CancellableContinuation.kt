/*
 * Declares a Continuation that also reports whether it is active, offers try-style resumes that
 * return an Any? result, lets a caller finish with completeResume(token), takes cancellation
 * callbacks on resume, and registers cancellation handlers.
 */
package com.baidu.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

interface CancellableContinuation<in T> : Continuation<T> {




    val isActive: Boolean












    fun tryResume(value: T, idempotent: Any? = null): Any?

    fun tryResumeWithException(exception: Throwable): Any?

    fun completeResume(token: Any)

    fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?)

    fun tryResumeWithCancellation(value: T, idempotent: Any?, onCancellation: ((cause: Throwable) -> Unit)?): Any?

    fun CoroutineDispatcher.resumeUndispatched(value: T)

    fun invokeOnCancellation(handler: (Throwable?) -> Unit)
}
