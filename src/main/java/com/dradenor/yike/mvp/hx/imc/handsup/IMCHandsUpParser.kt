package com.dradenor.yike.mvp.hx.imc.handsup

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.baidu.homework.common.net.model.v1.IMCHandsUpData

import org.json.JSONObject

/**
 * IMC举手消息解析器
 * 只负责解析消息，并且将消息传递给接口
 */
class IMCHandsUpParser(val service: IMCHandsUpServiceI) : AbstractSignalConsumer() {
    /**
     * Reads the payload from messageModel.data and ignores jsonObject. Bad JSON is logged and
     * dropped, and a null result is skipped.
     */
    override fun consumeMessage(sigId: Int, jsonObject: JSONObject?) {
        val json = messageModel.data
        try {
            val data = GsonHolder.getGson().fromJson(json, IMCHandsUpData::class.java)
            if (data != null) {
                service.showHandsUpLottie(data)
            }
        } catch (e: Exception) {
            AbstractSignalConsumer.L.e("IMCHandsUpParser", "解析IMC举手数据异常")
        }
    }

    /**
     * Only signal 83208 reaches this parser.
     */
    override fun getRegisterCode(): IntArray {
        return intArrayOf(83208)
    }
}
