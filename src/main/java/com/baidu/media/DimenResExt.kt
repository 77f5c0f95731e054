package com.baidu.media

import androidx.annotation.DimenRes

/**
 * The size of this dimension resource in whole pixels (R.dimen.x.toPx()), read through the
 * application resources.
 */
fun @receiver:DimenRes Int.toPx(): Int = ResourceUtils2.getDimensionPixelSize(this)
