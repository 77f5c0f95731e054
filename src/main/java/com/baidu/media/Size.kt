package com.baidu.media

/**
 * The requested size of an image, as the image pipeline's filters and providers name it: the same type as [Size2].
 */
typealias Size = Size2
