package com.baidu.media

/**
 * Small numeric helpers: bounding a value from below, clamping it into a range, and the
 * half-open index range of a regex match.
 */
object MathUtils2 {

    /** value, or minimumValue when value is smaller. */
    @JvmStatic
    fun atLeast(value: Int, minimumValue: Int): Int = if (value < minimumValue) minimumValue else value

    /** value, or minimumValue when value is smaller. */
    @JvmStatic
    fun atLeast(value: Long, minimumValue: Long): Long = if (value < minimumValue) minimumValue else value

    /** value, or minimumValue when value is smaller. */
    @JvmStatic
    fun coerceAtLeast(value: Int, minimumValue: Int): Int = atLeast(value, minimumValue)

    /** value, or minimumValue when value is smaller. */
    @JvmStatic
    fun coerceAtLeast(value: Long, minimumValue: Long): Long = atLeast(value, minimumValue)

    /**
     * value limited to minimumValue..maximumValue; throws IllegalArgumentException when the range
     * is empty.
     */
    @JvmStatic
    fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        }
        return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
    }

    /**
     * value limited to min..max. The lower bound wins when max < min (a screen smaller than the
     * crop window gives 0).
     */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value > max) (if (max < min) min else max) else if (value < min) min else value

    /** value limited to min..max; the lower bound wins when max < min. */
    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = if (value > max) (if (max < min) min else max) else if (value < min) min else value

    @JvmStatic
    fun min(a: Int, b: Int): Int = if (a <= b) a else b

    @JvmStatic
    fun max(a: Float, b: Float): Float = if (a >= b) a else b

    /** The larger of lowerBound and value: value raised to at least lowerBound. */
    @JvmStatic
    fun bound(lowerBound: Int, value: Int): Int = if (value < lowerBound) lowerBound else value

    /**
     * The indices from start up to but not including end (start..end-1); empty when end <= start.
     */
    @JvmStatic
    fun range(start: Int, end: Int): IntRange2 {
        if (end <= Int.MIN_VALUE) {
            return IntRange2.EMPTY
        }
        return IntRange2(start, end - 1)
    }
}
