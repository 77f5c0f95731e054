/*
 * Continuation wrapper that delivers results to the wrapped uCont. resumeWithState resumes it
 * directly with the restored result, while startCoroutine goes through its intercepted form via
 * resumeCancellable. It is always cancellable and reports uCont as its caller frame when uCont is
 * a CoroutineFrame.
 */
package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

internal open class ResumableContinuation<T>(context: CoroutineContext, uCont: Continuation<T>) : CancellableContinuationBase<T>(context, true, true), CoroutineFrame {
    @JvmField
    val completion: Continuation<T> = uCont

    // getCallerJob
    fun getCallerJob(): Job? {
        // Yields the parent of the current job, or null when there is no current job.
        val jobImpl = currentJob()
        if (jobImpl != null) {
            return jobImpl.parent
        }
        return null
    }

    final override fun isCancellable(): Boolean {
        return true
    }

    override fun resumeWithState(state: Any?) {
        completion.resumeWith(restoreResult(state, completion))
    }

    override fun startCoroutine(state: Any?) {
        resumeCancellable(intercepted(completion), restoreResult(state, completion))
    }

    final override val callerFrame: CoroutineFrame?
        get() = completion as? CoroutineFrame
}
