/*
 * Holds a preview rectangle in whole pixels, checked on construction: the origin and radius may be
 * zero, but width and height must be positive.
 */
package com.dradenor.yike.mvp.aioral.media

data class AiOralPreviewRect(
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
}
