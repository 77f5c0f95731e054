/*
 * Shows text on the red device at the web page's request. Content, size and color are read from
 * the parameters, with defaults for size and color. The request is forwarded to
 * RedClientHelper.showText through a wrapper that catches exceptions. The result callback builds
 * the JSON reply. On success the reply carries the returned task id under "taskId". On failure it
 * carries "errorMsg" and "errorCode" instead. A null param returns immediately without a reply.
 */
package com.syronix.iot.zphybrid.action.red

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorInt
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.syronix.iot.pad.red.client.RedClientHelper
import com.syronix.iot.pad.red.client.model.entity.ServiceResult
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 展示文字
 */
@FeAction(name = "iot_red_set_text")
class RedSetTextAction : WebAction() {

    companion object {
        private const val TAG = "RedSetTextAction"

        /**
         * 文字内容
         */
        private const val KEY_TEXT_CONTENT = "textContent"

        /**
         * 文字字号
         */
        private const val KEY_TEXT_SIZE = "textSize"

        /**
         * 文字颜色
         */
        private const val KEY_TEXT_COLOR = "textColor"

        // 返回结果
        private const val KEY_ERR_CODE = "errorCode"
        private const val KEY_ERR_MESSAGE = "errorMsg"
        private const val KEY_ANIM_TASK_ID = "taskId"

        /**
         * This size is used when "textSize" is absent or not convertible to a number, since
         * optDouble then returns this fallback. It is passed on as 32.0f.
         */
        private const val DEFAULT_TEXT_PAUSED_SIZE = 32.0
    }

    private fun redShowTextSafely(
        textContent: String,
        textSize: Float,
        @ColorInt textColor: Int,
        callback: (ServiceResult<String>) -> Unit = {}
    ) {
        // Exceptions from showText are logged here and not passed on to onAction's caller. Whether
        // the callback still runs in that case depends on showText.
        try {
            RedClientHelper.showText(textContent, textSize, textColor, callback = callback)
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.e(TAG, "Red showText err: ${e.message}", e)
        }
    }

    override fun onAction(
        activity: Activity?,
        param: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, "activity: $activity, params: $param")
        param ?: run {
            DebugLog.w(TAG, "param is null, just return.")
            return
        }

        // A missing "textContent" gives an empty string, which is still sent to showText.
        val contentText = param.optString(KEY_TEXT_CONTENT)
        val textSize = param.optDouble(KEY_TEXT_SIZE, DEFAULT_TEXT_PAUSED_SIZE).toFloat()
        // The color is an ARGB int, defaulting to opaque white. For example, -65536 is 0xFFFF0000,
        // which is opaque red.
        val textColor = param.optInt(KEY_TEXT_COLOR, Color.WHITE)

        redShowTextSafely(contentText, textSize, textColor) { result ->
            val returnJsonObject = JSONObject()
            // The success and failure branches each add their own keys, so a reply holds either
            // the task id or the error pair, never both.
            if (result.success) {
                // 任务 id 返回给前端
                val taskId = result.data
                returnJsonObject.put(KEY_ANIM_TASK_ID, taskId)
            } else {
                val errorMsg = result.errorMessage
                val errorCode = result.errorCode
                returnJsonObject.put(KEY_ERR_MESSAGE, errorMsg)
                returnJsonObject.put(KEY_ERR_CODE, errorCode)
            }

            val returnJsonString = returnJsonObject.toString()
            DebugLog.d(TAG, "return json : $returnJsonString")
            returnCallback?.call(returnJsonString)
        }
    }
}
