package com.baidu.media

/**
 * One side of a requested image size: a number of pixels, or undefined (no bound on that side).
 */
sealed class SizeDimension {
    data class Pixels(val px: Int) : SizeDimension() {
        init {
            require(px > 0) { "px must be > 0." }
        }

        override fun toString(): String = px.toString()
    }

    object Undefined : SizeDimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
