/*
 * A rectangle of origin and size doubles fixed at construction, with value equality and hashing
 * over all four fields; only width and height are public.
 */
package com.baidu.media

class Rectangle {
    private val x: Double
    private val y: Double
    val width: Double
    val height: Double

    constructor(x: Double, y: Double, width: Double, height: Double) {
        this.x = x
        this.y = y
        this.width = width
        this.height = height
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rectangle) return false
        // Double.compare rather than == makes NaN equal NaN and 0.0 differ from -0.0, which keeps
        // equals consistent with hashCode.
        if (java.lang.Double.compare(x, other.x) != 0) return false
        if (java.lang.Double.compare(y, other.y) != 0) return false
        if (java.lang.Double.compare(width, other.width) != 0) return false
        return if (java.lang.Double.compare(height, other.height) != 0) false else true
    }

    override fun hashCode(): Int {
        // Combines each field's Double.hashCode with the multiplier 31, in the same order that
        // equals checks them.
        var result = java.lang.Double.hashCode(x)
        result = 31 * result + java.lang.Double.hashCode(y)
        result = 31 * result + java.lang.Double.hashCode(width)
        result = 31 * result + java.lang.Double.hashCode(height)
        return result
    }

    override fun toString(): String {
        return "Rectangle(x=$x, y=$y, width=$width, height=$height)"
    }
}
