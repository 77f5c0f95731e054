/*
 * Node of a doubly linked list with volatile, untyped prev/next fields, updated through
 * AtomicReferenceFieldUpdater. Next can be set only once, by a CAS from null. A closed marker
 * stored in next reads as "no next node". remove unlinks a node by joining its nearest non-removed
 * neighbours and retries while either neighbour is itself removed. Subclasses decide what
 * "removed" means through isRemoved.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

@Suppress("UNCHECKED_CAST")
abstract class LinkedNode<N : LinkedNode<N>>(prev: N?) {
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    private val nextRaw: Any? get() = _next
    val prev: N? get() = _prev as N?
    val next: N? get() {
        val n = nextRaw
        // the closed marker stands for "no next node"
        return if (n === ClosedMarker.value()) {
            null
        } else {
            n as N?
        }
    }

    fun initNext(value: N): Boolean {
        // Succeeds only while _next is still null, so only one caller can link a successor. It
        // fails once any node or the closed marker is stored there.
        return nextUpdater.compareAndSet(this, null, value)
    }

    fun clearPrev() {
        // lazySet makes an ordered write without a full fence, so other threads may briefly still
        // see the old prev.
        prevUpdater.lazySet(this, null)
    }

    /**
     * Also true when next holds the closed marker.
     */
    fun isNextNull() = next == null

    abstract fun isRemoved(): Boolean

    private fun findPrevValid(): LinkedNode<N>? {
        var node: LinkedNode<N>? = prev
        while (node != null && node.isRemoved()) {
            // Reads _prev directly; this gives the same node as prev, without the cast to N.
            node = node._prev as LinkedNode<N>?
        }
        return node
    }

    private fun findNextValid(): LinkedNode<N> {
        // Needs a non-removed node somewhere after this one; reaching the end of the list makes
        // the !! throw.
        var node: LinkedNode<N> = next!!
        while (node.isRemoved()) {
            node = node.next!!
        }
        return node
    }
    fun remove() {
        while (true) {
            val pred = findPrevValid()
            val succ = findNextValid()
            succ._prev = pred             // remove('this')
            if (pred != null) {           // if not leading sentinel
                pred._next = succ         // remove('this') completed
            }
            // If a neighbour was removed while the links were being rewritten, the splice may
            // point at a dead node, so the loop runs again with fresh neighbours.
            if (succ.isRemoved() || pred != null && pred.isRemoved()) continue
            return
        }
    }
    companion object {
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedNode::class.java,  // receiver class
            Any::class.java,  // value type
            "_next"
        )

        private val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedNode::class.java,  // receiver class
            Any::class.java,  // value type
            "_prev"
        )
    }
}
