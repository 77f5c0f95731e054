/*
 * Opens an in-app page by handing the goto string from H5 to the RouterBridge service, which
 * performs the routing. No reply is sent to the callback.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Context
import com.baidu.media.DebugLog
import com.baidu.media.RouterBridge
import com.baidu.media.ServiceHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.ActivityUtils
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * @Desc :应用内打开指定页面
 */
@FeAction(name = "iot_openPageAction")
class IotOpenPageAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.debug("IotOpenPgeAction", "params = $params")
        params?.let {
            val uri = it.optString("goto") ?: return
            // Uses the calling activity, else the top activity; with neither of these, or with no
            // RouterBridge service registered, nothing opens.
            val context: Context = activity ?: ActivityUtils.getTopActivity() ?: return
            ServiceHelper.getService(RouterBridge::class.java)?.openPage(context, uri)
        }
    }
}
