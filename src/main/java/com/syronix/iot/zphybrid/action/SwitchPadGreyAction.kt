/*
 * Handles the iot_switchPadGrey web action: it reads the switchPadGrey string from the page's
 * parameters, passes it to GreyParamsUtils.applyGreyParams when it is non-empty, and then answers
 * through the callback with an empty string.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity

import com.baidu.media.DebugLog
import com.baidu.media.GreyParamsUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_switchPadGrey")
class SwitchPadGreyAction : WebAction() {
    companion object {
        private const val SWITCH_PAD_GREY = "switchPadGrey"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // When params is null this falls back to an empty string, so the apply step is skipped.
        val greyParamStr = params?.optString(SWITCH_PAD_GREY, "") ?: ""
        DebugLog.d("SwitchPadGreyAction", "params:$params")
        if (greyParamStr.isNotEmpty()) {
            GreyParamsUtils.applyGreyParams(greyParamStr)
        }
        // The reply is sent whether or not anything was applied.
        returnCallback?.call("")
    }

}
