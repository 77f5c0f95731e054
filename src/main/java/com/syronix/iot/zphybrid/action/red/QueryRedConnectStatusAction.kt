/*
 * Answers a web-page query about the red device's connection state. It reads a global system
 * setting and replies with JSON of the form {"status": n}. n is 1 when the setting reads 0
 * (matched) and 2 otherwise. With a null activity no reply is sent.
 */
package com.syronix.iot.zphybrid.action.red

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * description: 查询红宝石是否连接中
 */
@FeAction(name = "iot_query_red_connect_state")
class QueryRedConnectStatusAction : WebAction() {

    companion object {
        private const val TAG = "QueryRedConnectStatusAction"
    }

    /**
     * 读取系统设置 sensor_hall_red_matched，值为 0 时表示已匹配
     */
    private fun isRedInstalledAndVersionMatched(ctx: Context): Boolean {
        // The fallback of 1 means an absent setting counts as unmatched. For example, a missing
        // key gives 1, which returns false, so the status is 2. A stored 0 returns true, so the
        // status is 1.
        var isRedMatched = Settings.Global.getInt(ctx.contentResolver, "sensor_hall_red_matched", 1)
        return isRedMatched == 0
    }

    override fun onAction(
        activity: Activity?,
        param: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, "activity: $activity, param: $param")
        if (activity != null) {
            // status、连接结果类型：未匹配时为 2，否则为 1
            val status =
                if (!isRedInstalledAndVersionMatched(activity)) {
                    2
                } else {
                    1
                }

            val jsonObject = JSONObject()
            jsonObject.put("status", status)

            val returnJsonString = jsonObject.toString()
            DebugLog.d(TAG, "returned json string: $returnJsonString")
            // If the callback is null, the result is only logged.
            returnCallback?.call(returnJsonString)
        }
    }
}
