/*
 * Handles the page's AIASRStartAudio call. If AiWriteRequestIdConstant has no connectionId, it
 * sends a netError event, tagged with the stored requestId, through the page callback stored
 * there, and returns. Otherwise it passes the raw params JSON to the IAiWInteractActionService
 * manager to start audio listening.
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

@FeAction(name = "AIASRStartAudio")
class AIASRStartAudioAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?, params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        L.i("tag5", "收到AIASRStartAudio")
        val aiWriteRequestID = AiWriteRequestIdConstant
        // TextUtils.isEmpty treats null and "" alike, so the empty id that AISocketStop leaves
        // behind also takes this path.
        if (TextUtils.isEmpty(aiWriteRequestID.connectionId)){
            val jsStr = JSONObject()
            val jsonObj = JSONObject()
            jsonObj.put("event", "netError")
            jsStr.put("data", jsonObj)
            jsStr.put("requestId", aiWriteRequestID.requestId)
            aiWriteRequestID.mAiwGlobalReturnCallback?.call(jsStr)
            L.i("tag5", "AIASRStartAudio缺少connectionId")
            return
        }
        // With null params nothing happens after the connection check, and no reply goes to
        // returnCallback on any path.
        if (params != null) {
            ControllerProvider.getInstance().getManager(IAiWInteractActionService::class.java)
                ?.aiWStartAudioListener(params.toString())
        }
    }
}
