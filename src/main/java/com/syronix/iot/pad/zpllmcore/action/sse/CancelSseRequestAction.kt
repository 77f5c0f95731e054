/*
 * Handles the front-end call registered as iot_cancelSseRequestAction. It logs the raw parameters
 * and checks that the hosting activity is still alive. It then tells the shared SseRequestManager
 * to cancel its request and replies to the page.
 */
package com.syronix.iot.pad.zpllmcore.action.sse

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.media.LiveLog
import com.baidu.media.SseRequestManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 取消当前页的sse
 */
@FeAction(name = "iot_cancelSseRequestAction")
class CancelSseRequestAction : WebAction() {
    companion object {
        const val TAG = "iot_llm_iot_cancelSseRequestAction"
    }
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        LiveLog.infoNullable(TAG, params?.toString())
        // A null, finishing or destroyed activity ends the call here with error 100001, so no
        // cancel is issued.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResponse(
                    errNo = 100001, errMsg = "activity已销毁"
                )
            )
            return
        }
        SseRequestManager.getInstance().cancelSseRequest()
        returnCallback?.call(buildResponse())
    }
}
