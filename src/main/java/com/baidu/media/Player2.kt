/*
 * Player contract: set a listener, start from a PlayerInfo, then release.
 */
package com.baidu.media

interface Player2 {
    fun setPlayerListener2(playerListener: MediaPlayerListener)

    fun start2(playerInfo: PlayerInfo, autoStart: Boolean)

    fun release()
}
