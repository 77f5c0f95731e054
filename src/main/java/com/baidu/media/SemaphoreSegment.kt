/*
 * A segment of SEGMENT_SIZE atomic slots. initPermit stores the cancellation marker in one slot
 * and then calls markRemoved.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicReferenceArray

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment4<SemaphoreSegment>(id, prev, pointers) {
    override val maxSize: Int get() = SEGMENT_SIZE

    // fixed size
    val permits = AtomicReferenceArray<Any?>(SEGMENT_SIZE)

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"

    fun initPermit(index: Int) {
        permits[index] = CANCELLATION_CAUSE_PERMIT
        markRemoved()
    }
}
