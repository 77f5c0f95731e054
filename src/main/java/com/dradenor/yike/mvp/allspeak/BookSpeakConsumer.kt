/*
 * Forwards signal messages to a replaceable listener: code 36123 starts book speaking with the
 * message's interactId, 36124 ends it, and other codes are only logged.
 */
package com.dradenor.yike.mvp.allspeak

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.TaggedLogger
import org.json.JSONObject

class BookSpeakConsumer(consumerListener: BookSpeakConsumerListener) : AbstractSignalConsumer() {
    var mConsumerListener: BookSpeakConsumerListener = consumerListener
        set(value) {
            field = value
        }

    private val mLog = TaggedLogger("BookSpeakConsumer", true)


    override fun consumeMessage(code: Int, message: JSONObject) {
        mLog.i("", "receive book code= $code")
        when (code) {
            36123 -> {
                // optInt gives 0 when interactId is absent or not a number, so the listener is
                // still called with 0.
                val id = message.optInt("interactId")
                mConsumerListener.startBookSpeak(id)
            }

            36124 -> {
                mConsumerListener.endBookSpeak()
            }

        }
    }

    override fun getRegisterCode(): IntArray {
        return intArrayOf(
            36123,
            36124,
        )
    }


}
