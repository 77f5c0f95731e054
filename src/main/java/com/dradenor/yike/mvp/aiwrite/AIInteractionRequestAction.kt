/*
 * Forwards an interaction request from the page over the long connection. It first runs the same
 * netError guard on connectionId. It then tells IAiWInteractActionService which audioType is in
 * play, and sends the whole params JSON as text on that connection.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.syronix.airclass.api.LcsNativeAPI
import com.dradenor.annotation.FeAction
import com.dradenor.live_asr.AiWriteRequestIdConstant
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "AIInteractionRequest")
class AIInteractionRequestAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?, params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        L.i("tag5", "收到AIInteractionRequest的action")
        // 先判断connectionId 是否存在
        val aiWriteRequestID = AiWriteRequestIdConstant
        if (TextUtils.isEmpty(aiWriteRequestID.connectionId)) {
            val jsStr = JSONObject()
            val jsonObj = JSONObject()
            jsonObj.put("event", "netError")
            jsStr.put("data", jsonObj)
            jsStr.put("requestId", aiWriteRequestID.requestId)
            aiWriteRequestID.mAiwGlobalReturnCallback?.call(jsStr)
            // Reached whenever connectionId is null or empty, whatever requestId holds.
            L.i("tag5", "AIInteractionRequest没有requestId")
            return
        }
        if (params != null) {
            // A missing audioType reaches dealActionService as 0, the same value AISocketStop
            // passes when closing.
            val audioType = params.optInt("audioType")
            ControllerProvider.getInstance()
                .getManager(IAiWInteractActionService::class.java)
                ?.dealActionService(audioType)
            // Sent on the connectionId checked above, which is the id AISocketStop later closes
            // and empties.
            LcsNativeAPI.sendSimpleLcsText(
                aiWriteRequestID.connectionId,
                params.toString()
            )
        }
    }
}
