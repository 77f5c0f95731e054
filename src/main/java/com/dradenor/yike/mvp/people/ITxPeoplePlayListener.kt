/*
 * Three callbacks for voice playback: start, end of the current buffer, and end of all buffers.
 */
package com.dradenor.yike.mvp.people

interface ITxPeoplePlayListener {

    /**
     * 播放器人声的播放的状态监听
     */
    fun startPlayAppendTxPeopleCall()

    /**
     * 播放器人声的buffer播放完毕
     */
    fun endPlayAppendTxPeopleCall()

    /**
     * 播放器所有的buffer播放完毕
     */
    fun endPlayTxPeopleCall()

}
