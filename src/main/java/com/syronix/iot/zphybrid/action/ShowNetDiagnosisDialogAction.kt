/*
 * Handles the iot_showNetDiagnosisDialog call. It logs the request, shows the network help dialog
 * when isShow is true, and always replies to the page with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity

import com.baidu.media.DebugLog
import com.baidu.media.ValueConverters
import com.baidu.media.showNetworkHelpDialog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_showNetDiagnosisDialog")
class ShowNetDiagnosisDialogAction : WebAction() {
    companion object{
        const val TAG = "ShowNetDiagnosisDialogAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        DebugLog.d(TAG, "ShowNetDiagnosisDialog:$params")
        // Missing params or a missing isShow key count as false, and so does a null activity. In
        // those cases no dialog is shown.
        if (ValueConverters.toBoolean(params?.optBoolean("isShow", false), false) && activity != null) {
            try {
                showNetworkHelpDialog(activity)
            } catch (e: IllegalStateException) {
                // An IllegalStateException from showing the dialog is only logged, so the reply
                // below still goes out.
                DebugLog.e(TAG, e.message ?: "", e)
            }
        }
        returnCallback?.call(JSONObject())
    }

}
