/*
 * Once the page reports that it has loaded, replies with the teaching room activity's page
 * configuration. Each stored config string is re-parsed into a JSON object under bootConfig,
 * questionConfig and extraConfig.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity
import com.dradenor.yike.ai.teaching.AITeachingUtil
import org.json.JSONObject

/**
 * 页面加载成功时回传页面配置
 */
@FeAction(name = "correctLoadSuc")
class CorrectLoadSucAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?,
                          returnCallback: HybridWebView.ReturnCallback?) {
        AITeachingUtil.L.e("action", "correctLoadSuc json = $jsonObject")
        // Other activities get no reply at all, so the page's callback is never called.
        if (activity is AITeachingRoomActivity) {
            AITeachingUtil.L.e("action", "correctLoadSuc 执行")
            val config = activity.pageConfig
            val json = JSONObject()
            // bootConfig and questionConfig must hold valid JSON object text, or the JSONObject
            // constructor throws. Only extraConfig tolerates an empty string, which becomes {}.
            json.put("bootConfig", JSONObject(config.bootConfig))
            json.put("questionConfig", JSONObject(config.questionConfig))
            json.put("extraConfig", if (config.extraConfig.length == 0) JSONObject() else JSONObject(config.extraConfig))
            returnCallback?.call(json)
        }
    }

}
