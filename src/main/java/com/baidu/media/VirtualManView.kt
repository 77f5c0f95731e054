/*
 * Contract for a virtual presenter view. Callers initialise it with a config and RoomCallback and
 * attach or detach it from a parent ViewGroup. They also start or stop pushing, feed speech as
 * text requests or sequenced audio chunks, and pause, resume or release it. Two members have
 * defaults: sendText reports failure and the playback-completed setter does nothing.
 */
package com.baidu.media

import android.view.ViewGroup
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

/**
 * 虚拟人视图接口
 */
interface VirtualManView {

    /**
     * 初始化数据
     */
    fun init(config: InitVirtualManResponse?, callback: RoomCallback)

    /**添加到父View*/
    fun addParentView(parentView: ViewGroup)

    fun startPush()

    fun stopPush()

    /**TTS相关 */
    fun setVirtualManCallback(virtualManCallback: AudioEventListener)

    /** 默认实现返回 false */
    suspend fun sendText(request: TtsRequestModel):Boolean {
        // Implementations that do not override this always report the text as not sent.
        return false
    }

    fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean)

    fun onPause()

    fun resume()

    fun stopAudio()


    /**
     * Default body ignores the callback, so completion is never signalled unless overridden.
     */
    fun setOnPlaybackCompletedCallback(callback: (() -> Unit)?) {
    }

    /**从父View中移除*/
    fun removeParentView(parentView: ViewGroup)

    fun release()

}
