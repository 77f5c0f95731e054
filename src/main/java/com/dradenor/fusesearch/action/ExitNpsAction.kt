/*
 * Registers the "exitNps" web action, whose handler ignores the activity, params and callback, so
 * the page gets no reply.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "exitNps")
class ExitNpsAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.ReturnCallback?
    ) {

    }
}
