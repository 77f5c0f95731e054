/*
 * Answers the page's iot_checkCategory call with one JSON object of device facts, all read from
 * DeviceUtils2 on the calling thread: three category flags, the category value, a golden-device
 * flag and pen-writing support. The request params are never read.
 */
package com.syronix.iot.zphybrid.action.category

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DeviceUtils2
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_checkCategory")
class CheckCategoryAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val isP = DeviceUtils2.isCategoryP()
        val isT = DeviceUtils2.isCategoryT()
        val isXOrFallback = DeviceUtils2.isCategoryXOrFallback()
        val jsonObject = JSONObject()
        jsonObject.put("isP", isP)
        jsonObject.put("isT", isT)
        // The isX key reports isCategoryXOrFallback, not a plain check like isP and isT.
        jsonObject.put("isX", isXOrFallback)
        jsonObject.put("category", DeviceUtils2.getDeviceCategory())
        jsonObject.put("isGolden", DeviceUtils2.isGoldDevice())
        jsonObject.put("isSupportPenWrite", DeviceUtils2.isPenWriteSupported())

        // With no callback the object is built and then dropped.
        returnCallback?.call(jsonObject)
    }
}
