/*
 * Answers "app_ks_getSdkVersion" by returning {"sdkVc":5} through the callback, whatever the
 * params; with a null callback nothing is sent.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "app_ks_getSdkVersion")
class GetSdkVersion : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.ReturnCallback?
    ) {
        val result = JSONObject()
        result.put("sdkVc", 5)
        callBack?.call(result)
    }
}
