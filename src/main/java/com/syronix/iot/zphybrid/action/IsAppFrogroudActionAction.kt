package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.ActivityUtils
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_isAppFrogroudAction")
class IsAppFrogroudActionAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val jsonObj = JSONObject()
        // Reports "1" only when this activity is the current one; the
        // result is a string, not a number.
        if (activity == ActivityUtils.getCurrentActivity()) {
            //是前台页面
            jsonObj.put("result", "1")
        } else {
            //不是前台页面
            jsonObj.put("result", "0")
        }
        if (returnCallback != null) {
            returnCallback!!.call(jsonObj)
        }
    }
}
