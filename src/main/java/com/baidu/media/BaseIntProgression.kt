package com.baidu.media

/**
 * Ints from first to last, going by step (not zero). last is the last value actually reached from
 * start by whole steps without passing endInclusive, so 1, 6, step 2 gives 1..5.
 */
open class BaseIntProgression(start: Int, endInclusive: Int, val step: Int) {

    init {
        require(step != 0) { "Step must be non-zero." }
        require(step != Int.MIN_VALUE) { "Step must be greater than Int.MIN_VALUE to avoid overflow on negation." }
    }

    val first: Int = start

    val last: Int = lastElement(start, endInclusive, step)

    /** True when no value lies between first and last in the direction of step. */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    private companion object {
        private fun mod(a: Int, b: Int): Int {
            val mod = a % b
            return if (mod >= 0) mod else mod + b
        }

        private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

        private fun lastElement(start: Int, end: Int, step: Int): Int = when {
            step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
            else -> if (start <= end) end else end + differenceModulo(start, end, -step)
        }
    }
}
