package com.baidu.media

/**
 * The size an image is requested at: width and height, each in pixels or undefined.
 */
data class Size2(val width: SizeDimension, val height: SizeDimension)
