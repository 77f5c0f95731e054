/*
 * Opens the URL sent by H5 in FullKeyboardWebActivity, launched from the calling activity, and
 * never calls the return callback.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.zphybrid.FullKeyboardWebActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 打开全键盘网页
 */
@FeAction(name = "iot_openFullKeyboardPage")
class IotOpenFullKeyboardPageAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // There is no top-activity fallback here, so a null activity drops the request.
        if (activity == null || params == null) {
            return
        }
        // A missing url becomes an empty string, and the activity still starts.
        val url = params.optString("url")
        val intent = Intent(activity, FullKeyboardWebActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }
}
