/*
 * Cancels a DeferredValue, passing a CancellationException cause through unchanged and converting
 * any other non-null cause with createCancellationException.
 */
package com.baidu.media

import java.util.concurrent.CancellationException

/**
 * Cancels [this] with an optional [cause].
 */
public fun DeferredValue<*>.cancelChannel(cause: Throwable?) {
    cancel(cause?.let {
        it as? CancellationException ?: createCancellationException("Channel was consumed, consumer had failed", it)
    })
}
