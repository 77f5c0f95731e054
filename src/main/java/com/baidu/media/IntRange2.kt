/*
 * An inclusive Int range with step 1 built on BaseIntProgression, whose first and last serve as
 * the ClosedRange2 start and end.
 */
package com.baidu.media

/**
 * A range of values of type `Int`.
 */
public class IntRange2(
    start: Int,
    endInclusive: Int,
) : BaseIntProgression(start,endInclusive,1),ClosedRange2<Int> {

    /**
     * 返回该区间的起始值
     */
    override fun getStart(): Int = first

    /**
     * 返回该区间的结束值
     */
    override fun getEndInclusive(): Int = last

    /**
     * All empty ranges are equal whatever their bounds, so 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean {
        return other is IntRange2 && (this.isEmpty() && other.isEmpty() ||
            this.first == other.first && this.last == other.last)
    }

    override fun hashCode(): Int {
        // Empty ranges share -1 to stay consistent with equals; with first 2 and last 5 the hash
        // is 31*2+5 = 67.
        return if (this.isEmpty()) -1 else (31 * this.first + this.last)
    }

    /**
     * 如果该区间为空，返回true
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * 检查此范围是否包含指定的[value]
     */
    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun toString(): String = "$first..$last"
    companion object {
        val EMPTY: IntRange2 = IntRange2(1,0)
    }
}
