/*
 * Four callbacks that report decoder playback start, end of the current buffer, an error, and full
 * completion.
 */
package com.dradenor.yike.mvp.people

interface IAudioPlayDecodeListener {

    /**
     * 解码器开始播放的回调
     */
    fun startDecodeAppendPeopleCall()

    /**
     * 解码器当前buffer播放完成的回调
     */
    fun endDecodeAppendPeopleCall()

    /**
     * 解码器播放出错的回调
     */
    fun endDecodeErrorCall()

    /**
     * 解码器播放完成的回调
     */
    fun endDecodePeopleCall()

}
