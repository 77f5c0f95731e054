package com.baidu.media

/**
 * A source of random numbers built on nextBits, with uniform ints in a range and longs. The shared
 * `instance` draws from a per-thread java.util.Random (ThreadLocalRandomProvider).
 */
abstract class RandomHelper {

    /** The next random int whose lowest bitCount bits are random and the others zero. */
    abstract fun nextBits(bitCount: Int): Int

    open fun nextInt(): Int = nextBits(32)

    /** A uniform int in 0 until [until]; until must be positive. */
    open fun nextInt(until: Int): Int = nextInt(0, until)

    /** A uniform int in from until [until]; until must be greater than from. */
    open fun nextInt(from: Int, until: Int): Int {
        require(until > from) { "Random range is empty: [$from, $until)." }
        val n = until - from
        if (n > 0 || n == Int.MIN_VALUE) {
            val rnd = if (n and -n == n) {
                // A power of two: take that many random bits.
                nextBits(31 - Integer.numberOfLeadingZeros(n))
            } else {
                // Rejection sampling keeps the result uniform.
                var v: Int
                do {
                    val bits = nextInt().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                v
            }
            return from + rnd
        } else {
            // The range is wider than Int.MAX_VALUE: draw until a value falls in it.
            while (true) {
                val rnd = nextInt()
                if (rnd >= from && rnd < until) return rnd
            }
        }
    }

    open fun nextLong(): Long = nextInt().toLong().shl(32) + nextInt()

    companion object {
        /** The shared generator. */
        @JvmStatic
        val instance: RandomHelper = ThreadLocalRandomProvider()

        /** A uniform int in 0 until [until] from the shared generator. */
        fun nextInt(until: Int): Int = instance.nextInt(until)

        /** Same as nextInt(until). */
        @JvmStatic
        fun getRandomNext(until: Int): Int = instance.nextInt(until)
    }
}
