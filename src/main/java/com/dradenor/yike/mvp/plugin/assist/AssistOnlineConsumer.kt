/*
 * Turns room signals into tutor status changes. It registers for signal 37011 only, parses the
 * payload from the inherited messageModel into a TutorStateInfo, and passes it to the delegate's
 * changeStatus. Messages are never delayed.
 */
package com.dradenor.yike.mvp.plugin.assist

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.plugin.tutor.TutorLog
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo

import org.json.JSONException
import org.json.JSONObject

class AssistOnlineConsumer (val assistOnlineDelegate: AssistOnlineDelegate?) : AbstractSignalConsumer() {
    /**
     * 处理消息
     */
    override fun consumeMessage(sigNo: Int, msg: JSONObject) {
        if (PatchProxy.proxy(
                        arrayOf(java.lang.Integer.valueOf(sigNo), msg),
                        this,
                        changeQuickRedirect,
                        false,
                        70074, arrayOf<Class<*>>(java.lang.Integer.TYPE, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // The payload is taken from messageModel, not from msg, and is parsed before sigNo is
        // checked; only 37011 reaches the delegate.
        val jsonString = messageModel.data
        try {
            val info = GsonHolder.getGson().fromJson(jsonString, TutorStateInfo::class.java)
            when (sigNo) {
                37011 ->
                {
                    TutorLog.L.e("AssistOnlineConsumer", "辅导老师改状态... " + jsonString)
                    assistOnlineDelegate?.changeStatus(info)
                }
            }
        } catch (e: JSONException) {
            TutorLog.L.e("AssistOnlineConsumer", "辅导状态异常！！")
            e.printStackTrace()
        }
    }

    /**
     * @return 注册事件
     */
    override fun getRegisterCode(): IntArray {
        return codeArray
    }

    /**
     * @return true 消息要延后处理 false 不延后处理
     *
     * @param cmdID 命令id
     */
    override fun shouldDelay(cmdID: Int): Boolean {
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Returned by getRegisterCode; a code added here also needs a branch in consumeMessage's
         * when.
         */
        private val codeArray = intArrayOf(
                37011,
        )
    }
}
