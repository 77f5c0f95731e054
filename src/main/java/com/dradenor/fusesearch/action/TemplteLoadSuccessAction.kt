/*
 * Declares a WebAction subclass annotated with FeAction under the name "templteLoadSuccess"; its
 * onAction override returns without using the activity, parameters or callback.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "templteLoadSuccess")
class TemplteLoadSuccessAction: WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.ReturnCallback?,
    ) {

    }
}
