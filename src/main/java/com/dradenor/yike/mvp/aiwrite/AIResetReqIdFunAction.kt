/*
 * Stores state that the other AI write actions read later. The page's requestId and this call's
 * returnCallback become the shared AiWriteRequestIdConstant values used in every netError reply.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import com.dradenor.live_asr.AiWriteRequestIdConstant
import org.json.JSONObject

@FeAction(name = "AIResetReqIdFun")
class AIResetReqIdFunAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (params != null) {
            val aiWriteRequestID = AiWriteRequestIdConstant
            // A missing requestId field becomes an empty string via optString. Null params leave
            // both stored values unchanged.
            aiWriteRequestID.requestId = params.optString("requestId")
            // 将h5页面传递回来的returnCallback进行存储
            aiWriteRequestID.mAiwGlobalReturnCallback = returnCallback
            L.i("", "重置id ${aiWriteRequestID.requestId}")
        }
    }
}
