/*
 * Shows text with a custom animation on a device through RedClientHelper, on request from a web
 * page. onAction reads the text, size, color and timing from the JSON payload, filling in defaults
 * for absent values. It then hands them to redShowTextWithAnimSafely, which wraps the client call
 * in try/catch. The JSON reply is built inside the callback given to the client, so the page gets
 * an answer only if the client invokes that callback.
 */
package com.syronix.iot.zphybrid.action.red

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorInt
import com.baidu.media.DebugLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.red.client.RedClientHelper
import com.syronix.iot.pad.red.client.model.entity.ServiceResult
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_red_set_text_with_progress")
class RedSetTextWithProgressAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, "activity: $activity, params: $params")

        // A null payload ends the action without calling returnCallback, so the page receives no
        // reply at all.
        if (params == null) {
            DebugLog.w(TAG, "param is null, just return.")
            return
        }

        // The lazy values are read as soon as they are passed at the call below, so they are
        // parsed there in practice; a missing key yields an empty string.
        val textContent by lazy {
            params.optString(KEY_TEXT_CONTENT)
        }
        // A missing or non-numeric textSize falls back to 32.0, narrowed to 32f.
        val textSize = params.optDouble(KEY_TEXT_SIZE, DEFAULT_TEXT_PAUSED_SIZE).toFloat()
        val textColor = params.optInt(KEY_TEXT_COLOR, Color.WHITE)
        val playTotalTimeMs by lazy {
            // Without these keys playback lasts 10000 ms and starts at 0 ms.
            params.optInt(KEY_PLAY_TOTAL_TIME_MS, 10000)
        }
        val playStartTimeMs by lazy {
            params.optInt(KEY_PLAY_START_TIME_MS, 0)
        }

        redShowTextWithAnimSafely(
            textContent,
            textSize,
            textColor,
            playTotalTimeMs,
            playStartTimeMs,
            success = { result ->
                // On success the task id is returned, otherwise the error message and code
                val json = JSONObject()
                if (result.success) {
                    // result.data holds the id of the animation task.
                    json.put(KEY_ANIM_TASK_ID, result.data)
                } else {
                    json.put(KEY_ERR_MESSAGE, result.errorMessage)
                    json.put(KEY_ERR_CODE, result.errorCode)
                }
                val jsonStr = json.toString()
                DebugLog.d(TAG, "return json : $jsonStr")

                returnCallback?.call(jsonStr)
            })
    }

    private fun redShowTextWithAnimSafely(
        textContext: String,
        textSize: Float,
        @ColorInt textColor: Int,
        playTotalTimeMs: Int,
        playStartTimeMs: Int,
        success: ((result: ServiceResult<String>) -> Unit)
    ) {
        try {
            RedClientHelper.showTextWithCustomAnim(
                textContent = textContext, textSize = textSize, textColor = textColor,
                playTotalTimeMs = playTotalTimeMs,
                playStartTimeMs = playStartTimeMs,
                callback = success
            )
        } catch (e: Exception) {
            // The exception is logged and swallowed; success never runs, so the page gets no
            // reply.
            e.printStackTrace()
            DebugLog.e(TAG, "Red showTextWithCustomAnim err: ${e.message}", e)
        }
    }


    companion object {
        private const val TAG = "RedSetTextWithProgressAction"

        private const val DEFAULT_TEXT_PAUSED_SIZE = 32.0
        private const val KEY_TEXT_CONTENT = "textContent"
        private const val KEY_TEXT_SIZE = "textSize"
        private const val KEY_TEXT_COLOR = "textColor"
        private const val KEY_PLAY_TOTAL_TIME_MS = "playTotalTimeMs"
        private const val KEY_PLAY_START_TIME_MS = "playStartTimeMs"

        /**
         * A failed result replies with errorMsg and errorCode, a successful one with only taskId.
         */
        private const val KEY_ERR_MESSAGE = "errorMsg"
        private const val KEY_ERR_CODE = "errorCode"

        private const val KEY_ANIM_TASK_ID = "taskId"
    }
}
