/*
 * Controls a voice activity detector's lifecycle, with start taking an endpoint timeout.
 */
package com.baidu.media

interface VoiceActivityDetector {
    fun start(vad_endpoint_timeout: Int)

    fun stop()

    fun cancel()

    fun release()
}
