/*
 * Registers for signal codes 36110 and 36111 and parses each message's data string with Gson. It
 * forwards the result to the handler as a ShowLottieData. Code 36110 carries the type directly,
 * while 36111 carries a gid that ShowLottieDataTemp1v1Anim converts to a type. A message is
 * dropped when the handler is null, reports release, or the data is empty.
 */
package com.dradenor.yike.mvp.plugin.lottie.consumer

import android.text.TextUtils
import android.util.Log
import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.plugin.lottie.MixLottieLog
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieData
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieDataTemp1v1Anim
import org.json.JSONObject

class MixLottieConsumer(private val handler: LottieSignHandler?) : AbstractSignalConsumer() {
    companion object {
        const val TAG = "MixLottieConsumer"
        var codeArray: IntArray = intArrayOf(
            36110,
            36111
        )
    }

    override fun getRegisterCode(): IntArray {
        return codeArray
    }

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        val data = messageModel.data
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(messageModel)
        // All three checks must pass; otherwise the message gets only the arrival trace above and
        // no log.
        if (null != handler && !handler.isRelease() && !TextUtils.isEmpty(data)) {
            MixLottieLog.L.e("lcs", "动效相关信令, sigId--->$sigId originFrom = ${lcsModel.defaultMode} data--->$data")
            try {
                when (sigId) {
                    36110 -> {
                        val showLottieData = GsonHolder.getGson().fromJson(data, ShowLottieData::class.java)
                        handler.showLottie(lcsModel, showLottieData)
                    }

                    36111 -> {
                        val type =
                            GsonHolder.getGson().fromJson(data, ShowLottieDataTemp1v1Anim::class.java).gid2Type()
                        val showLottieData = ShowLottieData(type)
                        handler.showLottie(lcsModel, showLottieData)
                    }

                }
            } catch (e: java.lang.Exception) {
                // On a parse error the stack trace is logged and the end-of-consume trace is
                // attempted. Any failure in that trace is swallowed, so nothing escapes
                // consumeMessage.
                MixLottieLog.L.e(
                    "MixLottieConsumer",
                    "${sigId} 动效解析异常：" + Log.getStackTraceString(e)
                )
                try {
                    SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun shouldDelay(lcsCode: Int): Boolean {
        return false
    }
}
