/*
 * Forwards each AudioSender call to whatever view the provider returns at that moment; when it
 * returns null, the call does nothing.
 */
package com.syronix.iot.pad.zpvirtualman.core

import com.baidu.media.VirtualManView2

/**
 * 音频发送器实现，委托给 VirtualManView2 发送音频
 */
class VirtualManAudioSender(
    private val virtualManViewProvider: () -> VirtualManView2?
) : TtsQueueManager.AudioSender {

    override fun startPush() {
        virtualManViewProvider()?.startPush()
    }

    /**
     * Arguments pass through unchanged, including the per-reply seq.
     */
    override fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean) {
        virtualManViewProvider()?.sendAudio(seq, reqId, audioData, isFinal, roundFinal)
    }

    override fun stopPush() {
        virtualManViewProvider()?.stopPush()
    }
}
