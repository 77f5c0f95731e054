/*
 * Handles the page's iot_setupTag call by handing its raw parameters to the hosting ZpWebActivity
 * as subscribe parameters. It ignores any other host and never replies to the page.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.zphybrid.ZpWebActivity
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_setupTag")
class SetupTagAction: WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        if (activity is ZpWebActivity) {
            activity.setSubscribeParams(params)
        }
    }
}
