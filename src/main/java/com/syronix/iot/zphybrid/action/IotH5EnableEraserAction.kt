/*
 * Lets the H5 page switch the eraser feature on or off by setting the global EraserConfig.enabled
 * flag, then replies with an empty JSON object.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.media.EraserConfig
import com.baidu.media.orDefault
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_h5EnableEraserAction")
class IotH5EnableEraserAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Null params fall back to false, and optBoolean also gives false when the "enable" key is
        // missing.
        val available: Boolean? = params?.optBoolean("enable")
        EraserConfig.enabled = available.orDefault(false)
        returnCallback?.call(JSONObject())
    }
}
