/*
 * Handles the front-end action that scrolls the current write canvas: when the params carry an
 * xScale entry, its integer value is passed to scrollCanvas on the activity's current canvas
 * manager.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.getWriteCanvasManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * Description : 设置画布滚动位置
 */
@FeAction(name = "iot_setScrollXScaleAction")
class SetScrollXScaleAction : WebAction() {

    companion object {

        const val KEY_X_SCALE = "xScale"

    }

    private val TAG = "SetScrollXScaleAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, params.toString())
        if (params != null && params.has(KEY_X_SCALE)) {
            // optInt falls back to 0 only if the value cannot be read as a number, since a missing
            // key is already excluded by the check above.
            activity?.getWriteCanvasManager()?.getCurrentCanvasManager()?.scrollCanvas(params.optInt(KEY_X_SCALE, 0))
        }
        // The empty reply is sent whether or not a scroll happened.
        returnCallback?.call(JSONObject())
    }


}
