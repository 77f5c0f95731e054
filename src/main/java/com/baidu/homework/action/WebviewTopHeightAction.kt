/*
 * Replies to the page with the status bar height from StatusBarHelper as a JSON object of the form
 * {"height": n}.
 */
package com.baidu.homework.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.StatusBarHelper
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "webviewTopHeight")
class WebviewTopHeightAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // If either value is null the call ends with no reply to the page.
        if(activity == null || returnCallback == null){
            return
        }
        val statusbarHeight = StatusBarHelper.getStatusbarHeight(activity);
        returnCallback.call(JSONObject("{\"height\":${statusbarHeight}}"));
    }
}
