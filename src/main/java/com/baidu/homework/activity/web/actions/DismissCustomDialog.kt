/*
 * Closes the page's custom dialog, passing along the action number and data object the page
 * supplied.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.ui.widget.WebViewDialogManager
import com.baidu.homework.common.ui.widget.feCallback
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "dismissCustomDialog")
class DismissCustomDialog : WebAction() {
    override fun onAction(activity: Activity?,
                          params: JSONObject,
                          returnCallback: HybridWebView.ReturnCallback?) {
        // optInt gives 0 when action is missing and optJSONObject gives null for absent data; both
        // are forwarded as is.
        val action = params.optInt("action")
        val jsonData = params.optJSONObject("data")
        WebViewDialogManager.dismissDialog(feCallback(0,"用户选择", "action" to action, "data" to jsonData))
    }
}
