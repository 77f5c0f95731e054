/*
 * Registers for signal codes 36130 and 36131. Each message is routed either to the callback's
 * start method with its interactId or to its end method. Trace calls mark when the message arrives
 * and when its handling finishes.
 */
package com.dradenor.yike.mvp.plugin.personalspeech.signal

import com.baidu.media.AbstractSignalConsumer
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import org.json.JSONObject

class PersonalSpeechConsumer(private val callback: IPersonalSpeechCallback) : AbstractSignalConsumer() {

    interface IPersonalSpeechCallback {
        fun endInteraction()
        fun startInteraction(interactId: Int)
    }

    companion object {
        private const val TAG = "PersonalSpeechConsumer"

        // 36130: interaction start signal, 36131: interaction end signal
        var codeArray = intArrayOf(36130, 36131)
    }

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(messageModel)
        if (sigId == 36130) {
            // optInt returns 0 when interactId is missing or not numeric, so the callback gets 0
            // in that case.
            callback.startInteraction(jsonObject.optInt("interactId"))
        }

        if (sigId == 36131) {
            callback.endInteraction()
        }
        // This end trace runs after either callback returns. An exception thrown by a callback
        // skips it.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
    }

    override fun getRegisterCode(): IntArray {
        return codeArray
    }
}
