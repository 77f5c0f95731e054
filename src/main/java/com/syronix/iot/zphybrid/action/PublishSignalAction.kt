/*
 * Passes the page's whole parameter object, null included, unchanged to LiveEventBus2.dispatch,
 * and gives the page no reply.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.LiveEventBus2
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_publishSignal")
class PublishSignalAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        LiveEventBus2.dispatch(params)
    }
}
