package com.baidu.media

/**
 * A range of comparable values from getStart() to getEndInclusive(), both included.
 */
interface ClosedRange2<T : Comparable<T>> {

    fun getStart(): T

    fun getEndInclusive(): T

    /** True when the range holds no value, that is when the start is after the end. */
    fun isEmpty(): Boolean = getStart() > getEndInclusive()
}
