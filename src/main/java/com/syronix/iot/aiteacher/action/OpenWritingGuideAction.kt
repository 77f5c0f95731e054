/*
 * Opens the ghost-writing screen, choosing the pad variant or the phone variant by device type. An
 * empty string is passed as the second argument to createIntent. The page gets no reply, and a
 * null activity returns silently.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.media.DeviceUtil
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.aiteacher.composition.activity.GhostWritingActivity
import com.syronix.iot.aiteacher.composition.activity.GhostWritingActivityForPad
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_openWritingGuide")
class OpenWritingGuideAction: WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (null == activity) return

        // DeviceUtil.isPad decides which screen opens; both branches pass identical arguments.
        val intent =
            if (DeviceUtil.isPad(activity)) {
                GhostWritingActivityForPad.createIntent(activity, "")
            } else {
                GhostWritingActivity.createIntent(activity, "")
            }
        activity.startActivity(intent)

    }
}
