@file:JvmName("PxFactory")

package com.baidu.media

import androidx.annotation.Px
import com.baidu.media.h70

public fun create(@Px px: Int): h70.ddddd {
	return h70.ddddd(px)
}
