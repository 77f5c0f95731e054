package com.baidu.media

import java.util.concurrent.CancellationException

// Internal exception that is used to abort collection of the flow.
@PublishedApi
internal class AbortFlowException(
        @Transient
        @JvmField
        val owner: FlowCollector<*>
) : CancellationException("Flow was aborted, no more elements needed") {

    /**
     * The stack trace is skipped because this only stops collection, which keeps throwing it
     * cheap.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
