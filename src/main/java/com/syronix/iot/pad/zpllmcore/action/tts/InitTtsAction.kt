/*
 * Handles iot_initTtsAction. After the activity liveness check, it gives
 * TtsPlayerController.attachWebView the raw params and the calling web view, then replies to the
 * page.
 */
package com.syronix.iot.pad.zpllmcore.action.tts

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.media.LiveLog
import com.baidu.media.TtsPlayerController
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_initTtsAction")
class InitTtsAction : WebAction() {
    companion object {
        const val TAG = "iot_llm_iot_initTtsAction"
    }
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        LiveLog.infoNullable(TAG, params?.toString())
        // Error 100001 reply; nothing is attached.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResponse(
                    errNo = 100001, errMsg = "activity已销毁"
                )
            )
            return
        }
        // Params go through unread and possibly null. The web view is passed only when the
        // callback exists and its webview is a CacheHybridWebView; otherwise null is passed.
        TtsPlayerController.getInstance().attachWebView(
            params,
            returnCallback?.webview as? CacheHybridWebView
        )
        returnCallback?.call(buildResponse())
    }
}
