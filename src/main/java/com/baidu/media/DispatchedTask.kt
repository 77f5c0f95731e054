package com.baidu.media

class DispatchedTask(
        private val dispatcher: CoroutineDispatcher,
        continuation: CancellableContinuation<in Unit>
) : Runnable {
    /**
     * The cast is sound because run only ever resumes with Unit.
     */
    @Suppress("UNCHECKED_CAST")
    private val continuation: CancellableContinuation<Unit> = continuation as CancellableContinuation<Unit>

    override fun run() {
        continuation.resumeUndispatched(dispatcher, Unit)
    }
}
