/*
 * Sets the write mode from the params' writeMode integer on whatever canvas managers
 * WebActionResolver yields for this activity and params, with one branch for a single manager and
 * one for a list.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.WebActionResolver
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_setWriteModeAction")
class SetWriteModeAction : WebAction() {

    private val TAG = "SetWriteModeAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, "SetWriteModeAction:$params")
        WebActionResolver.resolve(activity, params) {
            onSingle { manager ->
                params?.let { manager.setWriteMode(it.optInt("writeMode")) }
                returnCallback?.call(JSONObject())
            }
            onList { managers ->
                managers.forEach { manager ->
                    params?.let { manager.setWriteMode(it.optInt("writeMode")) }
                    // The callback sits inside the loop, so it runs once per manager: three
                    // managers send three replies and an empty list sends none.
                    returnCallback?.call(JSONObject())
                }
            }
        }
    }
}
