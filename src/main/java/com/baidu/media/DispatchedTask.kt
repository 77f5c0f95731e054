/*
 * Runnable that resumes a cancellable continuation with Unit when run, using resumeUndispatched
 * with the dispatcher as receiver, so the coroutine continues directly on the thread that calls
 * run.
 */
package com.baidu.media

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

class DispatchedTask(
        private val dispatcher: CoroutineDispatcher,
        continuation: CancellableContinuation<in Unit>
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    private val continuation: CancellableContinuation<Unit> = continuation as CancellableContinuation<Unit>

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
