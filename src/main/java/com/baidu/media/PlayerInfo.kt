package com.baidu.media

import android.content.Context

/**
 * What an audio player should play: a raw resource (resId with a context to open it) or else a
 * url / local path given to the media player as its data source.
 */
data class PlayerInfo(
    val context: Context? = null,
    val url: String? = null,
    val resId: Int = 0
)
