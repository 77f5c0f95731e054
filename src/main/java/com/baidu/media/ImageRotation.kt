/*
 * Derives from an orientation's degrees whether any rotation applies and whether width and height
 * swap (90 or 270).
 */
package com.baidu.media

val ImageOrientation.isRotated: Boolean
    get() = rotationDegrees > 0

val ImageOrientation.isSwapped: Boolean
    get() = (rotationDegrees == 90 || rotationDegrees == 270)
