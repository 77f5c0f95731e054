/*
 * Turns tutor status signals into calls on the component service. The message data is parsed into
 * a TutorStateInfo, and for the registered code it is passed to changeStatus, which updates the
 * avatar.
 */
package com.dradenor.yike.mvp.plugin.tutor

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * 辅导老师 信令处理
 */
class TutorSignalConsumer(private val handleDelegate: ITutorComponentService?) : AbstractSignalConsumer(){

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        val messageJson = messageModel.data
        try {
            val info = GsonHolder.getGson().fromJson<TutorStateInfo>(
                messageJson,
                TutorStateInfo::class.java
            )
            // This code is the only one returned by getRegisterCode, so the branch covers every
            // registered signal.
            if (sigId == 37011) {
                TutorLog.L.e("assistant_onlineStatus", "辅导老师改状态... $messageJson")
                handleDelegate?.changeStatus(info)
            }
        } catch (e: JSONException) {
            TutorLog.L.e("assistant_onlineStatus", "辅导状态异常！！")
            e.printStackTrace()
        }

    }

    companion object {
        private val codeArray = intArrayOf(37011)
    }

    override fun getRegisterCode(): IntArray {
        return codeArray
    }

    /**
     * Signals are handled without delay.
     */
    override fun shouldDelay(lcsCode: Int): Boolean {
        return false;
    }
}
