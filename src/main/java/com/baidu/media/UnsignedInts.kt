/*
 * XOR with the sign bit makes signed comparison rank values as unsigned, e.g. -1 above 1.
 */
package com.baidu.media

/**
 * 按无符号方式比较两个 Int
 */
object UnsignedInts {
    @JvmStatic
    fun compareUnsigned(v1: Int, v2: Int): Int {
        return (v1 xor Int.MIN_VALUE).compareTo(v2 xor Int.MIN_VALUE)
    }
}
