/*
 * Lets the page send an Android broadcast whose action string it supplies. The broadcast is
 * limited to this app's own package, and the page never gets a reply.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_sendBroadcast")
class IotSendBroadcastAction : WebAction() {

    private companion object {
        @Deprecated("")
        const val ACTION = "action"
    }

    override fun onAction(
        context: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        params?.let {
            (context ?: ActivityUtils.getCurrentActivity())?.run {
                val action = it.optString(ACTION)
                DebugLog.i("IotSendBroadcastAction", "broadcast from web, action=$action")
                if (!action.isNullOrEmpty()) {
                    val intent = Intent(action)
                    // Setting the package keeps the broadcast from reaching receivers in other
                    // apps.
                    intent.setPackage(AppContext.getInstance().packageName)
                    sendBroadcast(intent)
                }
            }
        }
    }
}
