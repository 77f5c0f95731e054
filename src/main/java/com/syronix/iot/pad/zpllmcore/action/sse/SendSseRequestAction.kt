/*
 * Handles iot_sendSseRequestAction. It checks that the activity is alive and that params carry
 * both ssePath and requestParams. It then passes SseRequestManager the path, the request object
 * re-serialized as a JSON string, and the calling web view, and answers the page. Each failed
 * check replies with its own error number and returns before any request is made.
 */
package com.syronix.iot.pad.zpllmcore.action.sse

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.media.LiveLog
import com.baidu.media.SseRequestManager
import com.baidu.media.safeString
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

/**
 * 发起sse请求
 */
@FeAction(name = "iot_sendSseRequestAction")
class SendSseRequestAction : WebAction() {
    companion object {
        const val TAG = "iot_llm_iot_sendSseRequestAction"
        const val KEY_PATH = "ssePath"
        const val KEY_REQUEST_PARAMS = "requestParams"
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
        // Both keys must be present; error 100002 covers a null params object or either key
        // missing.
        if (params == null || !params.has(KEY_PATH) || !params.has(KEY_REQUEST_PARAMS)) {
            returnCallback?.call(
                buildResponse(
                    errNo = 100002, errMsg = "参数非法,缺少path或requestParams参数"
                )
            )
            return
        }
        val path = params.getString(KEY_PATH).safeString()
        val requestParams = params.getJSONObject(KEY_REQUEST_PARAMS)


        // If the callback is null or its webview is not a CacheHybridWebView, the cast yields null
        // and the manager gets no view.
        SseRequestManager.getInstance().sendSseRequest(
            path,
            requestParams.toString(),
            returnCallback?.webview as? CacheHybridWebView
        )
        returnCallback?.call(buildResponse())
    }
}
