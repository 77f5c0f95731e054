/*
 * Single-method contract mapping an input string to a transformed string.
 */
package com.baidu.media

interface TextFilter {
    fun transform(input: String): String
}
