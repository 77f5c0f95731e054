/*
 * Starts the AI teaching entrance screen from the calling web activity; params are ignored, and a
 * null activity returns without replying.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.aiteacher.teaching.activity.AITeachingEntranceActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_openOneOnOneTeaching")
class OpenOneOnOneTeachingAction: WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (null == activity) return

        val intent = AITeachingEntranceActivity.createIntent(activity)
        activity.startActivity(intent)

    }
}
