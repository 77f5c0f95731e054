/*
 * Player2 proxy that logs each call under the ProxyPlayer tag and forwards it to currPlayer.
 * currPlayer starts as a NoopPlayer, which init also registers in players under MEDIAPLAYER.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * 代理播放器
 */
class ListenerSet :
    Player2 {

    //所有的播放器集合
    private val players = mutableMapOf<PlayerType, Player2>()
    //当前使用的播放器
    private var currPlayer: Player2 = NoopPlayer()

    init {
        players[PlayerType.MEDIAPLAYER] = currPlayer
    }

    override fun setPlayerListener2(playerListener: MediaPlayerListener) {
        LogFacade.logDebugTagged("ProxyPlayer", "setPlayerListener()")
        // Only the current player receives the listener; other entries in players do not.
        currPlayer.setPlayerListener2(playerListener)
    }

    override fun start2(playerInfo: PlayerInfo, autoStart: Boolean) {
        LogFacade.logDebugTagged("ProxyPlayer", "play(),autoStart:$autoStart")
        currPlayer.start2(playerInfo,autoStart)
    }

    override fun release() {
        LogFacade.logDebugTagged("ProxyPlayer", "release()")
        currPlayer.release()
    }

    companion object

}
