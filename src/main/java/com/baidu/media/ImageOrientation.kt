/*
 * Immutable flip and rotation pair; DEFAULT is unflipped with zero rotation.
 */
package com.baidu.media

class ImageOrientation(
    val isFlipped: Boolean,
    val rotationDegrees: Int
) {

    companion object {

        @JvmField
        val DEFAULT = ImageOrientation(isFlipped = false, rotationDegrees = 0)
    }
}
