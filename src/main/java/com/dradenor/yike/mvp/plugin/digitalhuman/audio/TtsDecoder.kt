/*
 * Contract for turning Opus chunks into PCM: call start(callback) first, then append, and release
 * to stop.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

interface TtsDecoder {
    interface Callback {
        fun onPcm(pcm: ByteArray, isEnd: Boolean)
        fun onError()
    }

    fun start(callback: Callback)
    fun append(opus: ByteArray, isEnd: Boolean)
    fun release()
}
