/*
 * Target for PCM playback: start, append chunks flagged for end, stop.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

interface PcmPlaybackSink {
    fun start()
    fun append(pcm: ByteArray, isEnd: Boolean)
    fun stop()
}
