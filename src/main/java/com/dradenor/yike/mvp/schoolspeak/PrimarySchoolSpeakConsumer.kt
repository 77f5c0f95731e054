/*
 * Signal consumer that registers two signal numbers and forwards them to a listener: the first
 * starts a primary speak with an id read from the JSON, and the second ends it.
 */
package com.dradenor.yike.mvp.schoolspeak

import com.baidu.media.AbstractSignalConsumer

import org.json.JSONObject

class PrimarySchoolSpeakConsumer(consumerListener: PrimarySpeakConsumerListener) : AbstractSignalConsumer() {
    var mConsumerListener: PrimarySpeakConsumerListener = consumerListener

    override fun getRegisterCode(): IntArray {
        return intArrayOf(
                36128,
                36129
        )
    }

    override fun consumeMessage(signalNo: Int, dataJson: JSONObject) {
        when (signalNo) {
            36128 -> {
                // optInt gives 0 when interactId is missing or not numeric, so the listener then
                // receives 0.
                val interactId = dataJson.optInt("interactId")
                mConsumerListener.startPrimarySpeak(interactId)
            }
            36129 -> mConsumerListener.endPrimarySpeak()
        }
    }
}
