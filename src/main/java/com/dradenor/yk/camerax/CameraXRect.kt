/*
 * Rectangle with a corner radius whose init rejects negative left, top or radius and non-positive
 * width or height; equals stays data-class generated while hashCode and toString are written out
 * by hand.
 */
package com.dradenor.yk.camerax

/**
 * 框位置
 */
data class CameraXRect(
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val radius: Int
) {

    init {
        require(left >= 0) { "left must be >= 0" }
        require(top >= 0) { "top must be >= 0" }
        require(width > 0) { "width must be > 0" }
        require(height > 0) { "height must be > 0" }
        require(radius >= 0) { "radius must be >= 0" }
    }

    /**
     * Folds the fields in declaration order with multiplier 31, so (0,0,1,1,0) gives 0, 0, 1, 32,
     * then 992.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + radius
        return result
    }

    override fun toString(): String {
        return "CameraXRect(left=$left, top=$top, width=$width, height=$height, radius=$radius)"
    }
}
