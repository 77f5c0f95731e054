/*
 * Turns incoming score signals into plugin updates. For signal 31027 it reads the message data as
 * a UserScoreLcsBean and passes its uid, score and total to the plugin. It drops the message when
 * the plugin or its activity is missing, or when the activity is finishing.
 */
package com.dradenor.course_ai.service.score

import android.text.TextUtils

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.dradenor.course_ai.model.UserScoreLcsBean

import org.json.JSONObject

class AiScoreParser(var mPlugin: AiScorePlugin?) : AbstractSignalConsumer() {

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        val jsonReadyToClean = messageModel.data
        if (mPlugin?.inputer == null) {
            return
        }
        if (mPlugin != null && mPlugin!!.inputer != null && mPlugin!!.inputer!!.isFinishing) {
            return
        }
        if (!TextUtils.isEmpty(jsonReadyToClean)) {
            if (sigId == 31027) {
                jsonReadyToClean?.let {
                    val userScoreLcsBean = GsonHolder.getGson().fromJson(it, UserScoreLcsBean::class.java)
                    mPlugin?.updateUserScore(userScoreLcsBean.uid, userScoreLcsBean.score, userScoreLcsBean.totalScore)
                }
            }
        }
    }

    override fun getRegisterCode(): IntArray? { return codeArray }

    companion object {

        /**
         * This is the only registered code, and it matches the check in consumeMessage.
         */
        var codeArray = intArrayOf(31027)
    }

    override fun shouldDelay(lcsCode: Int): Boolean {
        return false
    }

}
