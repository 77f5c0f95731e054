/*
 * Yields integers from first toward last by step, stopping once a value equals last; a range empty
 * for the step's sign yields nothing.
 */
package com.baidu.media

import java.util.NoSuchElementException

/**
 * Iterator over the integers from [first] to [last] with the given [step].
 */
class IntRangeIterator(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    private var hasNextFlag: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty range parks next at last with the flag already false.
     */
    private var next: Int = if (hasNextFlag) first else last

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextInt(): Int {
        val value = next
        // Trace: first 1, last 5, step 2 yields 1, 3, then 5, which clears the flag.
        if (value == last) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        } else
            next += step

        return value
    }
}
