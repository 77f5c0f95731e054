/*
 * Answers the page's query for the current canvas's write mode, replying at once with a JSON
 * object holding writeMode.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.getWriteCanvasManager
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_getWriteModeAction")
class GetWriteModeAction : WebAction() {

    private val TAG = "ClearCanvasAction"

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // Falls back to 1 when the write canvas manager or current canvas manager is null.
        val writeMode = activity.getWriteCanvasManager()?.getCurrentCanvasManager()?.getWriteMode() ?: 1
        val returnData = JSONObject()
        returnData.put("writeMode", writeMode)
        // The callback receives the JSONObject itself here, not its string form.
        returnCallback?.call(returnData)
    }
}
