/*
 * Turns the keep-screen-on window flag of the calling activity on or off at the page's request,
 * with no reply.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.view.WindowManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_keepScreenOn")
class KeepScreenOnAction : WebAction() {

    companion object {
        const val INPUT_KEEP_SCREEN = "keepScreen"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Without an activity or params, the flag is left as it is.
        if (activity == null || params == null) {
            return
        }

        val keepScreen = params.optInt(INPUT_KEEP_SCREEN)
        // Only keepScreen exactly 1 sets the flag; 0, a missing key or any other number clears it.
        if (keepScreen == 1) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
