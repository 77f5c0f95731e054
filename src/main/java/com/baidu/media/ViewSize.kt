package com.baidu.media

/**
 * The size a view or the screen offers an image, as the bitmap conversion code names it: the same type as [Size2].
 */
typealias ViewSize = Size2
