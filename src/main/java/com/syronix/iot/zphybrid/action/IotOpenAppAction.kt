/*
 * Opens an external app by firing an ACTION_VIEW intent for the URL sent by H5, after checking
 * that some installed activity can handle it. Optional flags let the caller reset the target task
 * or close the current task afterwards. Every path replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.baidu.media.DebugLog
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * @Desc :打开系统App
 */
@FeAction(name = "iot_openAppAction")
class IotOpenAppAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.debug("IotOpenAppAction", "params = $params")
        var url = params?.optString("url")
        if (url.isNullOrEmpty()) {
            returnCallback?.call(JSONObject())
            return
        }
        // A missing jumpMode reads as 0 through optInt, so the elvis default only applies when
        // params is null.
        val jumpMode = params?.optInt(KEY_JUMP_MODE) ?: DEFAULT_JUMP_MODE
        val isClearTask = params?.optBoolean(KEY_CLEAR_TASK, false) ?: false
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (isClearTask) {
            // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, discarding what
            // that task held.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        if (intent.resolveActivity(AppContext.getContext().packageManager) != null) {
            activity?.startActivityForResult(intent, 0)
            // Mode 1 finishes this activity's whole task right after the launch.
            if (jumpMode == JUMP_MODE_FINISH_TASK_WITH_ROOT_ACTIVITY) {
                activity?.finishAndRemoveTask()
            }
        } else {
            // Shown when nothing resolves the intent; the text says no app can open the page.
            ToastUtils.showToast("未找到可打开该页面的应用")
        }
        returnCallback?.call(JSONObject())
    }

    companion object {
        const val KEY_JUMP_MODE = "jumpMode"
        const val KEY_CLEAR_TASK = "isClearTask"
        const val DEFAULT_JUMP_MODE = 0
        const val JUMP_MODE_FINISH_TASK_WITH_ROOT_ACTIVITY = 1
    }
}
