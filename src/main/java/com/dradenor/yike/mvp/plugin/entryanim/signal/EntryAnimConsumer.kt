/*
 * Receives entry-animation signals, decodes each payload into an EntryAnimSignalBean and passes
 * valid ones to the IEntryAnimCallback. The payload comes from the inherited messageModel, not
 * from the jsonObject argument. Only code 37020 is registered and handled. A bean with an empty
 * png url, or one sent for the current user's own uid, is logged and dropped.
 */
package com.dradenor.yike.mvp.plugin.entryanim.signal

import android.text.TextUtils
import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.entryanim.nlog.EntryAnimLog
import org.json.JSONObject

class EntryAnimConsumer(private val callback: IEntryAnimCallback,private val userManager: UserStatusManager) : AbstractSignalConsumer() {
    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(messageModel)
        val payload = this.messageModel.data
        // An empty payload returns early, so the consume-end trace below is skipped for it.
        if (TextUtils.isEmpty(payload)){
            return
        }
        when (sigId) {
            37020 -> {
                val signalBean = GsonHolder.getGson().fromJson(payload,EntryAnimSignalBean::class.java)
                val png = signalBean.urls.png
                if (png.length == 0){
                    EntryAnimLog.L.e("[入场动效]","png is empty 无效数据")
                } else if (signalBean.studentUid == userManager.ownUserInfo.uid){
                    //过滤是自己上下场即可
                    EntryAnimLog.L.e("[入场动效]","uid is myself 无效数据")
                } else {
                    EntryAnimLog.L.i("[入场动效]","处理入场信令")
                    callback.showEntryAnim(signalBean)
                }
            }
        }
        // Reached for every non-empty payload, whatever the signal id.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
    }

    /**
     * Returns the shared codeArray, which holds only 37020.
     */
    override fun getRegisterCode(): IntArray {
        return codeArray
    }

    companion object {
        var codeArray = intArrayOf(37020)
    }

    interface IEntryAnimCallback {
        /**
         * 入场动效
         */
        fun showEntryAnim(bean : EntryAnimSignalBean)

    }

}
