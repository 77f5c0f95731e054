package com.baidu.media

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lock-free queue. Both [offer] and [poll] are lock-free and only
 * do CAS for synchronization.
 */
open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {
    /**
     * Typed Any because the field updater is built with Any::class.java; it always holds a
     * QueueSegment.
     */
    @Volatile
    private var _cur: Any = QueueSegment<E>(8, singleConsumer)

    companion object {
        private val curUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

    /**
     * Adds last item to this queue. Returns `false` if the queue is closed.
     */
    fun offer(element: E): Boolean {
        while (true) { // lock-free loop on cur
            // Another thread may swap the current segment at any time, so every pass re-reads it.
            val cur = this._cur as QueueSegment<E> // this is Any object
            // Result 0 means added and 2 means closed. A failed CAS means another thread already
            // advanced, so the loop retries.
            when (cur.tryAddLast(element)) {
                0 -> return true
                // move on to the next segment and retry
                1 -> curUpdater.compareAndSet(this, cur, cur.next())
                2 -> return false
            }
        }
    }

    /**
     * A snapshot of the current segment; concurrent offers and polls can change it immediately.
     */
    val size: Int
        get() = (_cur as QueueSegment<E>).size

    /**
     * Closes this queue for all subsequent add operations.
     */
    fun close() {
        while (true) { // lock-free loop on cur
            val cur = _cur as QueueSegment<E> // this is Any object
            if (cur.tryClose()) return
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    /**
     * Retrieves the first item from this queue.
     */
    fun poll(): E? {
        while (true) { // lock-free loop on cur
            val cur = _cur as QueueSegment<E> // this is Any object
            val result = cur.removeFirstOrEmpty()
            // EMPTY means this segment has nothing more to give, so the loop moves to the next
            // one.
            if (result !== QueueSegment.EMPTY) return result as E?
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }
}
