/*
 * Handles the front end's clear-canvas request. WriteCanvasResolver picks either one canvas
 * manager or several from the params and the activity, each picked manager's canvas is cleared,
 * and the front end is answered with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.WriteCanvasResolver
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 清空画布
 */
@FeAction(name = "iot_clearCanvasAction")
class ClearCanvasAction : WebAction() {

    private val TAG = "ClearCanvasAction"

    override fun onAction(
        activity: Activity,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // A null params is logged as the text "null", because Kotlin's toString on a nullable
        // receiver does not throw.
        DebugLog.d(TAG, params.toString())
        WriteCanvasResolver.resolve(activity, params) {
            onSingle { manager ->
                manager.clearCanvas()
                returnCallback?.call(JSONObject())
            }
            // The callback is inside the loop, so the front end receives one empty reply for each
            // cleared manager, not a single reply.
            onMultiple { managers ->
                managers.forEach {
                    it.clearCanvas()
                    returnCallback?.call(JSONObject())
                }
            }
        }
    }

}
