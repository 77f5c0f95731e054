/*
 * Declares a read-only integer value that implementing types expose.
 */
package com.baidu.media

interface IntValue {
    val value: Int
}
