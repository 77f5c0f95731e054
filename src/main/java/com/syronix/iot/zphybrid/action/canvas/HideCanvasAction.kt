/*
 * Handles the page's request to hide the canvas by releasing the activity's write canvas manager;
 * params are only logged.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.getWriteCanvasManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_hideCanvasAction")
class HideCanvasAction : WebAction() {
    private val TAG = "HideCanvasAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "$params")
        // Nothing is sent back through returnCallback. A null activity or a missing manager makes
        // this a no-op.
        activity?.getWriteCanvasManager()?.release()
    }
}
