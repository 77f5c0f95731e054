package com.baidu.media

import java.util.concurrent.CancellationException

/**
 * Receiving side of a channel of this package (Channel2 joins it with SendChannel). The consumer
 * may give up on it: cancel drops what is left and closes it with the given cause.
 */
interface DeferredValue<out E> {

    /** Cancels receiving; a null cause cancels without one. */
    fun cancel(cause: CancellationException? = null)
}
