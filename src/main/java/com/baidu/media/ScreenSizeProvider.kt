package com.baidu.media

import android.content.Context
import kotlin.math.max

class ScreenSizeProvider(private val context: Context) : MainThreadLoader {

    override suspend fun load(): ViewSize {
        val metrics = context.resources.displayMetrics
        // The longer side is used for both dimensions; for example, 1080x2400 gives 2400x2400 in
        // either orientation.
        val size = max(metrics.widthPixels, metrics.heightPixels).px
        return ViewSize(size, size)
    }

    override fun equals(other: Any?) = other is ScreenSizeProvider && this.context == other.context

    override fun hashCode() = context.hashCode()
}
