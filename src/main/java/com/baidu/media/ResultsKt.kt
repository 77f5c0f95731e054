package com.baidu.media

import kotlin.Result

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation

// Turns a stored completion state back into a Result.
internal fun <T> restoreResult(state: Any?, uCont: Continuation<T>): Result<T> = if (state is CompletedExceptionally) {
        Result.failure(state.cause)
    } else {
        // Any other state, including null, is cast unchecked to T and taken as the value.
        Result.success(state as T)
    }

// Turns a Result into a completion state, attaching the cancellation handler to a successful value.
internal fun <T : Any?> Result<T>.wrapWithCancellation(onCancellation: ((cause: Throwable) -> Unit)? = null): Any? = exceptionOrNull()?.let { CompletedExceptionally(it) } ?: onCancellation?.let { CompletedWithCancellation(getOrThrow(), it) } ?: getOrThrow()

/**
 * Like wrapWithCancellation without a handler: a failure becomes CompletedExceptionally, and a
 * success is returned as the bare value.
 */
internal fun <T : Any?> Result<T>.asResult(caller: CancellableContinuation<*>): Any? = exceptionOrNull()?.let { CompletedExceptionally(it) } ?: getOrThrow()
