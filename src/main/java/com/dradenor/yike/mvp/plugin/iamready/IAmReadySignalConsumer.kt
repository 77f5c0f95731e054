/*
 * Subscribes to the start and end signal codes, parses each message's JSON and passes the parsed
 * payload to the onStart or onEnd callback. Each message is bracketed by two trace calls on the
 * same message model. The end trace sits in a finally block, so it runs even when parsing or a
 * callback throws.
 */
package com.dradenor.yike.mvp.plugin.iamready

import android.os.SystemClock

import com.baidu.media.AbstractSignalConsumer
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.plugin.iamready.data.IAmReadyEndPayload
import com.dradenor.yike.mvp.plugin.iamready.data.IAmReadyStartPayload
import com.dradenor.yike.mvp.plugin.iamready.data.parseIAmReadyEndPayload
import com.dradenor.yike.mvp.plugin.iamready.data.parseIAmReadyStartPayload

import org.json.JSONObject

class IAmReadySignalConsumer(
    private val elapsedRealtimeProvider: () -> Long = SystemClock::elapsedRealtime
) : AbstractSignalConsumer() {

    /**
     * The second argument is the message model's signalId, and the third is the receive time taken
     * from elapsedRealtimeProvider.
     */
    var onStart: ((IAmReadyStartPayload, signalSeqId: Long, receiveTimestampMs: Long) -> Unit)? =
        null
    var onEnd: ((IAmReadyEndPayload) -> Unit)? = null

    override fun getRegisterCode(): IntArray {
        return intArrayOf(
            IAmReadyConstants.SIGNAL_START,
            IAmReadyConstants.SIGNAL_END
        )
    }

    override fun shouldDelay(lcsCode: Int): Boolean = false

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        // Read once, so both trace calls receive the same model.
        val model = messageModel
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model)
            when (sigId) {
                IAmReadyConstants.SIGNAL_START -> {
                    // Taken before parsing, so the time spent parsing is not counted in the
                    // receive time.
                    val receiveTs = elapsedRealtimeProvider()
                    // If parsing returns null, the message is dropped and no callback runs.
                    parseIAmReadyStartPayload(jsonObject)?.let { payload ->
                        onStart?.invoke(payload, model.signalId, receiveTs)
                    }
                }

                IAmReadyConstants.SIGNAL_END -> {
                    parseIAmReadyEndPayload(jsonObject)?.let { payload ->
                        onEnd?.invoke(payload)
                    }
                }
            }
        } finally {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model)
        }
    }
}
