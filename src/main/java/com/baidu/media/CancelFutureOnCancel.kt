/*
 * Cancels the wrapped future, without interrupting a running task, when invoked with a non-null
 * cause; a null cause leaves the future untouched.
 */
package com.baidu.media

import java.util.concurrent.Future

// -- Concurrency primitives --

class CancelFutureOnCancel(
        private val future: Future<*>
) : AbstractLiveBase() {
    override fun handleCause(cause: Throwable?) {
        if (cause != null) future.cancel(false)
    }

    override fun invoke(cause: Throwable?) {
        handleCause(cause)
    }

    override fun toString(): String =
            "CancelFutureOnCancel[$future]"
}
