/*
 * Four playback callbacks; AudioSpeakService calls them for player states 0 start, 1 buffer done,
 * 3 all done and 2 error.
 */
package com.dradenor.yike.mvp.people

interface IAudioPlayListener {

    /**
     * 播放器开始播放的回调
     */
    fun startPlayAppendPeopleCall()

    /**
     * 播放器当前buffer流播放完成
     */
    fun endPlayAppendPeopleCall()

    /**
     * 播放器完全播放完成的回调
     */
    fun endPlayPeopleCall()

    /**
     * 播放器播放出错的回调
     */
    fun endPlayErrorCall()
}
