/*
 * Listener told when a playback Surface becomes ready for playing.
 */
package com.baidu.media

import android.view.Surface

interface SurfaceReadyListener : BaseListener {
    /**
     * 播放surface初始化完成，可以播放
     */
    fun onSurfaceAvailable(surface: Surface)
}
