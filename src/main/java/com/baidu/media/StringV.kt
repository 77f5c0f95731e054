/*
 * Value wrapper for a nullable string: instances are equal when their strings match, both null
 * included, and null hashes to 0.
 */
package com.baidu.media

class StringV(private val v: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringV) return false

        if (v != other.v) return false

        return true
    }

    override fun hashCode(): Int {
        return v?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "StringV(v=$v)"
    }

}
