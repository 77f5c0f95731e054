/*
 * Lets the page switch wake-up suppression of the assistant on or off. An actionType of 1
 * unregisters SuppressWakeupAssistant against the application context, 2 registers it, and any
 * other value does nothing. No reply is sent to the page. Exceptions from either call are logged
 * rather than thrown.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity

import com.baidu.media.DebugLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.assistant.SuppressWakeupAssistant
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_wakeupAssistantAction")
class WakeupAssistantAction : WebAction() {

    companion object {
        const val TAG = "WakeupAssistantAction"
        const val ALLOW_XIAOBANG = 1
        const val FORBIND_XIAOBANG = 2
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // opt returns Any?, so the when below matches only when the JSON value is the integer 1 or
        // 2.
        val actionType = params?.opt("actionType")
        DebugLog.i(TAG, "actionType = $actionType")
        // actionType is logged before this check, so a call with no activity or params still
        // leaves a log line, with actionType shown as null when params is missing.
        if (activity == null || params == null) {
            return
        }

        try {
            when (actionType) {
                ALLOW_XIAOBANG -> {
                    val appContext = AppContext.getApp()
                    SuppressWakeupAssistant.unregister(appContext)
                }

                FORBIND_XIAOBANG -> {
                    val appContext = AppContext.getApp()
                    SuppressWakeupAssistant.register(appContext)
                }
            }
        } catch (e: Exception) {
            DebugLog.e(TAG, e.message.orEmpty(), e)
        }
    }

}
