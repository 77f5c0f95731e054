/*
 * Runs a suspending block directly on the caller's thread instead of dispatching it.
 * startUndispatched and startUndispatchedWithReceiver report the outcome to a completion
 * continuation, while callUndispatchedWithReceiver returns it to the caller. A block that returns
 * the suspension marker has suspended and will report its result later, so only a plain return
 * value or a thrown exception is forwarded here.
 */
package com.baidu.media

internal object CoroutineBuilders {
    fun <R, T> startUndispatchedWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        val safe = CoroutineUtils.castCompletion(completion)
        val result: Any? = try {
            val context: CoroutineContext = completion.context
            // The thread context is installed only around the block call and restored in finally,
            // so it is undone even when the block throws.
            val state: Any? = context.updateThreadContext(null)
            try {
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, safe)
            } finally {
                context.restoreThreadContext(state)
            }
        } catch (ex: Throwable) {
            // The exception is resumed into the completion rather than thrown, and the early
            // return prevents a second resume below.
            safe.resumeWithException(ex)
            return
        }

        if (result !== CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            safe.resume(result as T)
        }
    }

    fun <T, R> callUndispatchedWithReceiver(
        resumable: ResumableContinuation<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result: Any? = try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, resumable)
        } catch (ex: Throwable) {
            // Wrapping the exception lets makeCompletingOnce record it like a normal result; it is
            // rethrown below from the final state.
            CompletedExceptionally(ex)
        }

        if (result === CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            return CoroutineIntrinsics.COROUTINE_SUSPENDED
        }
        val state = resumable.makeCompletingOnce(result)
        // Completion still waits for children, so the caller stays suspended
        if (state === COMPLETING_WAITING_CHILDREN) {
            return CoroutineIntrinsics.COROUTINE_SUSPENDED
        }
        if (state is CompletedExceptionally) {
            throw state.cause
        }
        return unboxState(state)
    }

    fun <T> startUndispatched(block: suspend () -> T, completion: Continuation<T>) {
        val safe = CoroutineUtils.castCompletion(completion)
        val result: Any? = try {
            val context: CoroutineContext = completion.context
            val state: Any? = context.updateThreadContext(null)
            try {
                (block as Function1<Continuation<T>, Any?>).invoke(safe)
            } finally {
                context.restoreThreadContext(state)
            }
        } catch (ex: Throwable) {
            safe.resumeWithException(ex)
            return
        }
        if (result !== CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            safe.resume(result as T)
        }
    }
}
