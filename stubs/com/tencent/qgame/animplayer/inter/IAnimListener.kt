// Stand-in for the VAP alpha-video player (com.tencent.qgame.animplayer), which no registry serves.
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.AnimConfig

/** Playback events of an AnimView. onVideoConfigReady may refuse the configuration by returning false. */
interface IAnimListener {
    fun onVideoConfigReady(config: AnimConfig): Boolean = true

    fun onVideoStart()

    fun onVideoRender(frameIndex: Int, config: AnimConfig?)

    fun onVideoComplete()

    fun onVideoDestroy()

    fun onFailed(errorType: Int, errorMsg: String?)
}
