/*
 * Supplies a square size whose side is the display's larger pixel dimension, so orientation does
 * not matter; for example, a 1080×2400 display yields 2400×2400.
 */
package com.baidu.media

import android.content.Context
import kotlin.math.max

class ScreenSizeProvider(private val context: Context) : SizeProvider {

    override suspend fun awaitSize(): Size2 {
        val metrics = context.resources.displayMetrics
        val size = SizeDimension.Pixels(max(metrics.widthPixels, metrics.heightPixels))
        return Size2(size, size)
    }

    override fun equals(other: Any?) = other is ScreenSizeProvider && this.context == other.context

    override fun hashCode() = context.hashCode()
}
