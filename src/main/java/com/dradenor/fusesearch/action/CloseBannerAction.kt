/*
 * Registers the app_ks_closeBanner web action, whose handler is empty: it ignores the activity and
 * params and never calls back.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name="app_ks_closeBanner")
class CloseBannerAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callBack: HybridWebView.ReturnCallback?) {
    }

}
