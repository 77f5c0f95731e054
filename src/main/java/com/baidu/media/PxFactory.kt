@file:JvmName("PxFactory")

package com.baidu.media

import androidx.annotation.Px

/** A size side of px pixels (px must be > 0). */
public fun create(@Px px: Int): SizeDimension.Pixels {
	return SizeDimension.Pixels(px)
}
