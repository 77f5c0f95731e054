/*
 * Receives room signals for the companion feature and routes them to an IAiBxCallback. The ids it
 * registers come from codeArray. For each message it records an arrival trace and drops empty
 * payloads. It then parses the payload with Gson into the bean for that id (summary 36125,
 * progress 36132, box 36133), or only notifies for 83210. Last, it records a consume-end trace.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.signal

import android.text.TextUtils
import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import org.json.JSONObject

class AiBxConsumer(private val callback: IAiBxCallback) : AbstractSignalConsumer() {
    companion object {
        private const val TAG = "AiBxConsumer"
        /**
         * getRegisterCode returns this array, so an id added here also needs its own branch in
         * consumeMessage.
         */
        var codeArray: IntArray = intArrayOf(
            36125,
            83210,
            36132,
            36133,
        )
    }

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(messageModel)
        // The payload is read from the inherited messageModel, not from the jsonObject parameter.
        val realContent = messageModel.data
        if (TextUtils.isEmpty(realContent)) {
            AiBxLog.L.e(TAG, "consumeMessage data is null")
            // Returning here skips the consume-end trace, so an empty message is traced only on
            // arrival.
            return
        }
        // The ids are distinct, so at most one of these independent branches runs per message.
        if (sigId == 36125) {
            val summaryData = GsonHolder.getGson()
                .fromJson(realContent, AiBxSignalBean::class.java)
            AiBxLog.L.i(TAG, "consumeMessage 36125 类型 = ${summaryData.type}")
            callback.getSummaryData(summaryData.type)
        }
        if (sigId == 83210) {
            callback.privateChat()
        }
        // 收到进度更新信令
        if (sigId == 36132) {
            val data = GsonHolder.getGson()
                .fromJson(realContent, AiBxProgressSignalBean::class.java)
            // 宝箱进度更新
            AiBxLog.L_BOX_LOGIC.i(TAG, "进度更新 收到信令 $realContent")
            callback.updateProgress(data)
        }
        // 收到宝箱奖励信令
        if (sigId == 36133) {
            val data = GsonHolder.getGson()
                .fromJson(realContent, AiBxBoxAppearSignalBean::class.java)
            AiBxLog.L_BOX_LOGIC.i(TAG, "领取 收到信令 $realContent")
            callback.boxAppear(data)
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
    }

    override fun getRegisterCode(): IntArray {
        return codeArray
    }

    interface IAiBxCallback {
        /**
         * 收到总结
         */
        fun getSummaryData(type: Int)

        fun privateChat()
        /**
         * 进度更新
         */
        fun updateProgress(data: AiBxProgressSignalBean)

        fun boxAppear(data: AiBxBoxAppearSignalBean)
    }
}
