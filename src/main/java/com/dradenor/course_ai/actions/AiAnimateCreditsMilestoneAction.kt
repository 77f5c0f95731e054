/*
 * Handles the "aiAnimateCreditsMilestone" web action. It reads type and num from the page's
 * params, looks up the credits animation service and plays one of three animations. The outcome
 * goes back to the page as a JSON object with success and message.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.dradenor.annotation.FeAction
import com.dradenor.course_ai.service.interact.AICreditsAnimationComponentService
import org.json.JSONObject

@FeAction(name = "aiAnimateCreditsMilestone")
class AiAnimateCreditsMilestoneAction : WebAction() {

    companion object {
        private val logger = TaggedLogger("ai-SSE",true)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        logger.error("action", "aiAnimateCreditsMilestone json = $params")
        // With null params, type stays null; a missing key gives 0. Neither matches the when
        // below, so nothing plays and the page gets no reply.
        val type = params?.optInt("type", 0)
        val num = params?.optInt("num", 0) ?: 0
        // If the service is not registered, the page gets no reply, and only QA or debug builds
        // show a toast.
        val service = ControllerProvider.getInstance().getService(AICreditsAnimationComponentService::class.java)
        if (service == null) {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查aiAnimateCreditsMilestone组件是否正常")
            }
            return
        }
        // Shared by all three branches: on failure it toasts msg in QA or debug builds, then
        // always replies. For example false and "x" give {"success":false,"message":"x"}. With a
        // null msg, JSONObject.put drops the message key.
        val listener = { isSuccess: Boolean, msg: String? ->
            if (!isSuccess && AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast(msg)
            }
            val json = JSONObject()
            json.put("success", isSuccess)
            json.put("message", msg)
            returnCallback?.call(json)
            Unit
        }
        // Type 1, 2 and 3 pick the ten, twenty and thirty animations, and num is passed through
        // unchanged.
        when (type) {
            1 -> {
                service.playCreditTen(num, listener)
            }

            2 -> {
                service.playCreditTwenty(num, listener)
            }

            3 -> {
                service.playCreditThirty(num, listener)
            }
        }
    }
}
