/*
 * Channel whose buffer is never reported as full, so a send that finds no waiting receiver becomes
 * an enqueued buffered sender rather than suspending. offerInternal first tries the base offer
 * and, on retry, enqueues the element, looping until it is delivered, enqueued or the channel is
 * closed. When the channel closes, resumeSendersOnClosed handles the remaining senders. Buffered
 * elements go to onUndeliveredElement, and the other senders are told the channel is closed.
 */
package com.baidu.media

/**
 * Channel that never reports its buffer as full: an element that cannot be handed to a receiver
 * is enqueued as a buffered sender.
 */
internal open class ArrayChannel<E>(onUndeliveredElement: OnUndeliveredElement<E>?) : AbstractChannel<E>(onUndeliveredElement) {
    protected final override val isBufferAlwaysFull: Boolean get() = false
    protected final override val isBufferFull: Boolean get() = false

    @Suppress("UNCHECKED_CAST")
    override fun resumeSendersOnClosed(list: Any?, closed: ClosedChannel<*>) {
        var undeliveredElementException: UndeliveredElementException? = null
        when {
            // Senders are visited from the last index to the first. Each callback receives the
            // exception collected so far, and its result replaces it.
            list is ArrayList<*> -> for (i in list.indices.reversed()) {
                val sender = list[i] as SendElement
                when (sender) {
                    is SendBuffered<*> -> undeliveredElementException =
                        onUndeliveredElement?.callUndeliveredElementCatchingException(sender.element as E, undeliveredElementException)
                    else -> sender.onClosed(closed)
                }
            }
            // A non-null value that is not a list is a single sender. Nothing has been collected
            // yet, so null is passed as the previous exception.
            list != null -> {
                val sender = list as SendElement
                when (sender) {
                    is SendBuffered<*> -> undeliveredElementException =
                        onUndeliveredElement?.callUndeliveredElementCatchingException(sender.element as E, null)
                    else -> sender.onClosed(closed)
                }
            }
            else -> { /* no senders */ }
        }
        // Thrown only after every sender in the list or single value has been handled.
        undeliveredElementException?.let { throw it }
    }

    protected final override val isBuffered: Boolean get() = true
    protected final override val isConflated: Boolean get() = true

    protected override fun offerInternal(element: E): Any {
        while (true) {
            val offerResult = super.offerInternal(element)
            when {
                offerResult === OfferResult.success -> return OfferResult.success
                offerResult === OfferResult.retry -> { /* enqueue below */ }
                offerResult is ClosedChannel<*> -> return offerResult
                else -> error("Invalid offerInternal result $offerResult")
            }
            // A null result from enqueueSend means the element is now queued, which counts as
            // success. Any other non-closed result makes the loop offer again.
            val send = enqueueSend(element) ?: return OfferResult.success
            if (send is ClosedChannel<*>) return send
            // otherwise offer again
        }
    }
}
