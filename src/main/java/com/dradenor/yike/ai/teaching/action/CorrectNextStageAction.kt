/*
 * Handles the page's correctNextStage call. It records the page-supplied extraConfig in
 * AITeachingData and asks AITeachingData for the page config that matches the given stage and
 * index. The teaching room activity then loads that config, or shows an error when its url is
 * empty.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity
import com.dradenor.yike.ai.teaching.AITeachingUtil
import com.dradenor.yike.ai.teaching.data.AITeachingData
import org.json.JSONObject

/**
 * 根据阶段和序号加载下一个页面
 */
@FeAction(name = "correctNextStage")
class CorrectNextStageAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?,
                          returnCallback: HybridWebView.ReturnCallback?) {
        AITeachingUtil.L.e("action", "correctNextStage json = $jsonObject")
        val stageName = jsonObject?.optString("stage") ?: ""
        // index is read as a string, so a numeric index such as 2 arrives as "2". A missing stage
        // or index becomes an empty string.
        val index = jsonObject?.optString("index") ?: ""
        val extraConfig = jsonObject?.optJSONObject("extraConfig") ?: JSONObject()
        // Written before getNextPageConfig runs and regardless of which activity is current; a
        // missing extraConfig is stored as the text of an empty object.
        AITeachingData.extraConfig = extraConfig.toString()
        val config = AITeachingData.getNextPageConfig(stageName, index)
        AITeachingUtil.L.e("action", "correctNextStage res = $config")
        if (activity is AITeachingRoomActivity) {
            if (config.url.isEmpty()) {
                AITeachingUtil.L.e("action", "correctNextStage showPage error")
                activity.showError("要加载的url为空")
            } else {
                AITeachingUtil.L.e("action", "correctNextStage showPage")
                activity.loadProcess(config)
            }
        } else {
            AITeachingUtil.L.e("action", "correctNextStage 上下文异常")
        }
    }

}
