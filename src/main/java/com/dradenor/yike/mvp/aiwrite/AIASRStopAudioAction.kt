/*
 * Stops audio listening the same way AIASRStartAudio starts it. With no connectionId it reports
 * netError through the stored global callback with the current requestId and returns. Otherwise it
 * hands the raw params JSON to removeAsrListener on the IAiWInteractActionService manager.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import com.dradenor.live_asr.AiWriteRequestIdConstant
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "AIASRStopAudio")
class AIASRStopAudioAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?, params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val aiWriteRequestID = AiWriteRequestIdConstant
        // The reply has the shape {"data":{"event":"netError"},"requestId":...}, built the same
        // way by the start and request actions so the page can handle all three alike.
        if (TextUtils.isEmpty(aiWriteRequestID.connectionId)){
            val jsStr = JSONObject()
            val jsonObj = JSONObject()
            jsonObj.put("event", "netError")
            jsStr.put("data", jsonObj)
            jsStr.put("requestId", aiWriteRequestID.requestId)
            aiWriteRequestID.mAiwGlobalReturnCallback?.call(jsStr)
            L.i("tag5", "AIASRStopAudio缺少connectionId")
            return
        }
        if (params != null) {
            ControllerProvider.getInstance().getManager(IAiWInteractActionService::class.java)
                ?.removeAsrListener(params.toString())
        }

        // Logged only once a connection id existed; the early-return path logs its own message
        // instead.
        L.i("tag5", "收到AIASRStopAudio")
    }
}
