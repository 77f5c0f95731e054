/*
 * Implements each player callback with an empty body, so an open subclass overrides only the
 * events it needs; each callback receives the playerID of the player that raised it.
 */
package com.dradenor.yike.mvp.plugin.videoplayer

import com.brivolix.zybplayer.ZybPlayerEventListener

import java.nio.ByteBuffer

/**
 * PlayerEventListener实现类，用于处理播放事件回调.
 */
open class PlayerEventListenerAdapter : ZybPlayerEventListener {
    override fun onStopped(playerID: Int) {
    }

    override fun onVideoRender(playerID: Int, time: Int) {
    }

    override fun onCaptureComplete(playerID: Int, errNo: Int, savePath: String?) {
    }

    override fun onPrepared(playerID: Int) {
    }

    override fun onInterupted(playerID: Int, position: Int) {
    }

    override fun onSignal(playerID: Int, signalID: Long, ts: Long, flag: Int) {
    }

    override fun onVideoSizeChange(playerID: Int, width: Int, height: Int) {
    }

    override fun onFirstVideoOrAudio(playerID: Int, cost: Int) {
    }

    override fun onCompleted(playerID: Int) {
    }

    override fun onBufferEnd(playerID: Int, cost: Int) {
    }

    override fun onBufferStart(playerID: Int) {
    }

    /**
     * Does nothing here, so errors are ignored unless a subclass overrides this; errMsg may be
     * null.
     */
    override fun onError(playerID: Int, errCode: Int, errMsg: String?) {
    }

    override fun onSeekCompleted(playerID: Int) {
    }

    /**
     * The buffer may be null, and its length arrives separately as len.
     */
    override fun onSeiData(playerID: Int, data: ByteBuffer?, len: Int) {
    }
}
