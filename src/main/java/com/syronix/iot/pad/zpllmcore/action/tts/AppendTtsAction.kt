/*
 * Handles iot_appendTtsAction. Once the activity is confirmed alive, it reads message, chatId and
 * isFinal from params and hands them to appendTts on the shared TtsPlayerController. It then
 * replies with successResponse.
 */
package com.syronix.iot.pad.zpllmcore.action.tts

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.media.LiveLog
import com.baidu.media.TtsPlayerController
import com.baidu.media.safeBoolean
import com.baidu.media.safeString
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_appendTtsAction")
class AppendTtsAction : WebAction() {
    companion object {
        const val TAG = "iot_llm_iot_appendTtsAction"
        const val KEY_MESSAGE = "message"
        const val KEY_CHAT_ID = "chatId"
        const val KEY_IS_FINAL = "isFinal"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        LiveLog.infoNullable(TAG, params?.toString())
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResponse(
                    errNo = 100001, errMsg = "activity已销毁"
                )
            )
            return
        }
        // When params is null, all three values are null and the safe helpers receive nulls. When
        // params is present, org.json's getString and getBoolean throw JSONException for a missing
        // key, which onAction declares rather than catching.
        val message = params?.getString(KEY_MESSAGE)
        val chatId = params?.getString(KEY_CHAT_ID)
        val isFinal = params?.getBoolean(KEY_IS_FINAL)
        // Arguments go in chatId, message, isFinal order, not the order in which they were read.
        TtsPlayerController.getInstance().appendTts(
            chatId.safeString(),
            message.safeString(),
            isFinal.safeBoolean()
        )
        returnCallback?.call(successResponse())
    }
}
