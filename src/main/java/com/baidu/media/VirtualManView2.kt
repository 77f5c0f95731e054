package com.baidu.media

import android.view.View
import android.view.ViewGroup
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

interface VirtualManView2 {
    /**
     * isFinal and roundFinal are separate flags, so a single chunk can set either one or both.
     */
    fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean)

    fun stopAudio()

    fun addParentView(parentView: ViewGroup)

    fun removeParentView(parentView: ViewGroup)

    fun init(strategy: ViewEngineType, config: InitVirtualManResponse?, callback: RoomCallback)

    fun setLayoutParams(params: ViewGroup.LayoutParams)

    fun startPush()

    fun setVirtualManController(virtualManController: VideoPlayer2)

    fun resume()

    fun onPause()

    fun release()

    fun stopPush()

    fun setVirtualManInteractStatus(interactStatus: InteractStatus)

    fun getView(): View

    /** Sends a text to speak; by default handed to [TtsSpeaker]. */
    suspend fun sendText(model: TtsRequestModel): Boolean = TtsSpeaker.speak(this, model)

    object TtsSpeaker {
        // No view type supports speaking here, so the request is always reported as not handled.
        @JvmStatic
        suspend fun speak(
            virtualManView: VirtualManView2, model: TtsRequestModel
        ):  Boolean {
            return false
        }
    }

}
