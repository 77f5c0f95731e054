package com.baidu.media

/**
 * A single Short is wrapped, and only the ordering treats its bits as unsigned.
 */
@JvmInline
value class UShort(private val data: Short) :
    Comparable<UShort> {

    // the 16 bits are compared as an unsigned value
    override fun compareTo(other: UShort): Int =
        (data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)

    companion object
}
