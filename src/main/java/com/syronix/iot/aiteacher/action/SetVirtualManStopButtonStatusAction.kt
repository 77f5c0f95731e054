/*
 * Lets the web page show, hide, enable or disable the virtual man's stop button. Each setting is
 * forwarded only when its key is present, and an absent key is passed as null. While the activity
 * is alive, the callback always gets the default success result, even if the activity is not a
 * BaseVirtualManWebViewActivity and nothing changes.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_setVirtualManStopButtonStatus")
class SetVirtualManStopButtonStatusAction : WebAction() {
    companion object {
        const val TAG = "iot_vm_iot_setVirtualManStopButtonStatus"
    }
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, "iot_setVirtualManStopButtonStatus params=$params")
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // If the key is present but its value cannot be read as a boolean, optBoolean falls
            // back to true.
            val isVisible = if (params != null && params.has("visible")) {
                params.optBoolean("visible", true)
            } else {
                null
            }
            val isEnabled = if (params != null && params.has("enabled")) {
                params.optBoolean("enabled", true)
            } else {
                null
            }

            (activity as? BaseVirtualManWebViewActivity)?.setStopButtonStatus(
                visible = isVisible,
                enabled = isEnabled
            )
            // Success is reported even when the cast above failed and no button was touched.
            returnCallback?.call(
                buildResult()
            )
        } else {
            returnCallback?.call(buildResult(null, 100001, "activity已销毁"))
        }
    }
}
