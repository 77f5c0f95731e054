/*
 * Answers the liveGetCurrentDeviceType bridge call. It reads the device type from
 * DeviceTypeHelper, logs it, and returns it to the page as a deviceType field.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.media.DeviceTypeHelper
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.util.L
import org.json.JSONObject

@FeAction(name = "liveGetCurrentDeviceType")
class LiveGetCurrentDeviceTypeAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val deviceType = DeviceTypeHelper.deviceType()
        L.i("liveGetCurrentDeviceType","deviceType: $deviceType")
        // Without a callback the type is only logged, and the page gets nothing.
        if (returnCallback != null) {
            val data = JSONObject()
            data.put("deviceType", deviceType)
            returnCallback.call(data)
        }
    }
}
