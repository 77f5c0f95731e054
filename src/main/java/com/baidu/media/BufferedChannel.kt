package com.baidu.media

import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Channel2 holding up to [capacity] elements (Int.MAX_VALUE: unbounded). When full, [onBufferOverflow]
 * decides: SUSPEND makes send wait (trySend refuses), DROP_OLDEST drops the head, DROP_LATEST drops the
 * new element; dropped elements go to [onUndeliveredElement]. close stops sending and wakes waiting
 * senders with the close cause; cancel also drops what is buffered or waiting.
 */
open class BufferedChannel<E>(
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    private val onUndeliveredElement: ((E) -> Unit)? = null
) : Channel2<E> {

    init {
        require(capacity >= 0) { "Invalid channel capacity: $capacity, should be >=0" }
    }

    private val lock = Any()
    private val buffer = ArrayDeque<E>()
    private val waitingSenders = ArrayList<Pair<E, Continuation<Unit>>>()
    private val closeHandlers = ArrayList<(Throwable?) -> Unit>()
    private var closed = false
    private var closeCause: Throwable? = null

    override val isClosedForSend: Boolean
        get() = synchronized(lock) { closed }

    /** True when the element was taken (buffered, or dropped by a DROP_* policy); false when closed or full. */
    override fun trySend(element: E): Any? {
        var dropped: E? = null
        var hasDropped = false
        synchronized(lock) {
            if (closed) return false
            if (buffer.size < capacity) {
                buffer.addLast(element)
                return true
            }
            when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> return false
                BufferOverflow.DROP_OLDEST -> {
                    if (capacity == 0) {
                        dropped = element
                    } else {
                        dropped = buffer.pollFirst()
                        buffer.addLast(element)
                    }
                    hasDropped = true
                }
                BufferOverflow.DROP_LATEST -> {
                    dropped = element
                    hasDropped = true
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        if (hasDropped) onUndeliveredElement?.invoke(dropped as E)
        return true
    }

    override suspend fun send(element: E) {
        if (trySend(element) == true) return
        suspendCancellableCoroutine<Unit> { cont ->
            val cause: Throwable?
            synchronized(lock) {
                if (!closed) {
                    waitingSenders.add(element to cont)
                    return@suspendCancellableCoroutine
                }
                cause = closeCause
            }
            cont.resumeWithException(sendException(cause))
        }
    }

    override fun close(cause: Throwable?): Boolean {
        val senders: List<Pair<E, Continuation<Unit>>>
        val handlers: List<(Throwable?) -> Unit>
        synchronized(lock) {
            if (closed) return false
            closed = true
            closeCause = cause
            senders = ArrayList(waitingSenders)
            waitingSenders.clear()
            handlers = ArrayList(closeHandlers)
            closeHandlers.clear()
        }
        for ((element, cont) in senders) {
            onUndeliveredElement?.invoke(element)
            cont.resumeWithException(sendException(cause))
        }
        for (handler in handlers) handler(cause)
        return true
    }

    /** Closes with the cause (a default cancellation when null) and drops the buffered elements. */
    override fun cancel(cause: CancellationException?) {
        close(cause ?: CancellationException("Channel was cancelled"))
        val rest: List<E>
        synchronized(lock) {
            rest = ArrayList(buffer)
            buffer.clear()
        }
        onUndeliveredElement?.let { handler -> rest.forEach(handler) }
    }

    /** Runs the handler once the channel is closed (at once if it already is). */
    override fun invokeOnClose(handler: (Throwable?) -> Unit) {
        val cause: Throwable?
        synchronized(lock) {
            if (!closed) {
                closeHandlers.add(handler)
                return
            }
            cause = closeCause
        }
        handler(cause)
    }

    private fun sendException(cause: Throwable?): Throwable =
        cause ?: IllegalStateException("Channel was closed")
}
