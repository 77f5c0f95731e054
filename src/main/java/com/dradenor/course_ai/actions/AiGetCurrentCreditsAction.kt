/*
 * Answers the "aiGetCurrentCredits" web action with the score component's current score as
 * {"value": score}; the params are only logged.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.course_ai.service.score.IScoreComponentService
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "aiGetCurrentCredits")
class AiGetCurrentCreditsAction : WebAction() {

    companion object {
        private val logger = TaggedLogger("ai-SSE",true)
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        logger.error("action", "aiGetCurrentCredits json = $params")
        var service = ControllerProvider.getInstance().getManager(IScoreComponentService::class.java)
        // If the score component is not available, the page gets no reply; a toast appears only in
        // QA or debug builds.
        if (service == null) {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查学分组件是否正常")
            }
            return
        }
        val json = JSONObject()
        // The score is placed as is, e.g. a score of 120 gives {"value":120}.
        json.put("value", service.getScore())
        logger.error("action", "aiGetCurrentCredits res = $json")
        // With a null returnCallback the result is only logged.
        returnCallback?.call(json)
    }
}
