/*
 * Withdraws a red drawing task by its id at the web page's request. It reports the outcome back as
 * JSON under "removeResult". The id is read from "redAnimTaskId". An empty id ends the call early
 * with only a warning logged and no reply. Otherwise the reply is built inside the callback passed
 * to RedClientHelper.removeTasksByTaskId, so it is sent only when that callback runs.
 */
package com.syronix.iot.zphybrid.action.red

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.toNonNullString
import com.syronix.iot.pad.red.client.RedClientHelper
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * description: 通过任务id撤回红宝石绘制任务
 */
@FeAction(name = "iot_red_remove_task_by_Id")
class RedRemoveTaskByIdAction : WebAction() {
    companion object {
        private const val TAG = "RedRemoveTaskByIdAction"

        // 撤回任务id
        private const val TASK_ID = "redAnimTaskId"

        /**
         * This is the key under which the removal result from RedClientHelper is returned to the
         * page.
         */
        private const val REMOVE_RESULT = "removeResult"
    }

    override fun onAction(
        activity: Activity?, param: JSONObject?, returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, "activity: $activity, params: $param")

        // optString yields an empty string when the key is missing, so a missing id is caught by
        // the emptiness check below.
        val taskId = param?.optString(TASK_ID).toNonNullString()
        if (taskId.isEmpty()) {
            DebugLog.w(TAG, "task id can NOT be empty, check your param, return now.")
            return
        }

        RedClientHelper.removeTasksByTaskId(taskId, callback = { result ->
            val jsonObject = JSONObject()
            jsonObject.put(REMOVE_RESULT, result)
            val returnJson = jsonObject.toString()
            DebugLog.d(TAG, "remove result: $returnJson")
            returnCallback?.call(returnJson)
        })
    }
}
