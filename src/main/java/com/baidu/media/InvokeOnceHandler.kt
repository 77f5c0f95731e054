/*
 * Wraps a cause callback so it runs at most once, even when invoked concurrently, by atomically
 * flipping a volatile flag.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(
        private val handler: (Throwable?) -> Unit
) : CauseHandler() {

    // - 0 -- handler was not yet invoked
    // - 1 -- handler was already invoked
    @Volatile
    private var _invoked = 0

    override fun invoke(cause: Throwable?) {
        // compareAndSet succeeds for only the first caller; later calls are ignored, including any
        // that pass a different cause.
        if (invokedUpdater.compareAndSet(this, 0, 1)) handler(cause)
    }

    companion object {
        private val invokedUpdater: AtomicIntegerFieldUpdater<InvokeOnceHandler> =
                AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
}
