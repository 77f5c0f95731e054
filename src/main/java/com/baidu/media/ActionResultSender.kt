package com.baidu.media

import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

/**
 * Answers a page's recording action with the step it reached:
 * {"action_type": "<step>", "data": {...}} (an empty data object when there is none).
 */
object ActionResultSender {
    @JvmStatic
    fun send(result: ActionResult, data: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        returnCallback?.call(JSONObject().apply {
            put("action_type", result.name)
            put("data", data ?: JSONObject())
        })
    }
}
