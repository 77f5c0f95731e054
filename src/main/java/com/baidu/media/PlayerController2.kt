/*
 * Implements Player2 by forwarding listener setup, starts and release to one private ListenerSet;
 * play is just start2 with autoStart set to true.
 */
package com.baidu.media

class PlayerController2 : Player2 {

    private val listeners = ListenerSet()

    override fun setPlayerListener2(playerListener: MediaPlayerListener) {
        listeners.setPlayerListener2(playerListener)
    }

    fun play(playerInfo: PlayerInfo) {
        start2(playerInfo, autoStart = true)
    }

    override fun start2(playerInfo: PlayerInfo, autoStart: Boolean) {
        listeners.start2(playerInfo, autoStart)
    }

    override fun release() {
        listeners.release()
    }

}
