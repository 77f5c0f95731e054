package com.baidu.media

import android.content.Context

/**
 * Immutable preload settings that can only be made through Builder, whose setters return the
 * builder for chaining and whose build passes the current values to the private constructor.
 */
class PreloadConfig private constructor(
    val context: Context?,
    val enablePreload: Boolean,
    val preloadUrlList: List<String>
) {

    class Builder {
        private var context: Context? = null
        private var enablePreload: Boolean = false
        private var preloadUrlList: List<String> = emptyList()

        fun setContext(context: Context?) =
            apply { this.context = context?.applicationContext }

        fun setEnablePreload(enablePreload: Boolean) =
            apply { this.enablePreload = enablePreload }

        fun setPreloadUrls(urlList: List<String>) =
            apply { this.preloadUrlList = urlList.filter { it.isNotEmpty() }.distinct() }

        fun build() = PreloadConfig(context, enablePreload, preloadUrlList)
    }
}
