/*
 * Wraps a source so that only the first iterator call succeeds.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicReference

internal class OnceSequence<T>(sequence: IterableSource<T>) : IterableSource<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet swaps in null atomically, so even concurrent callers receive the source at
        // most once, and every later call throws.
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")

        return sequence.iterator()
    }
}
