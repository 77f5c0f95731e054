/*
 * Handles the page's aitopic_virtualHumanUpdateLayout call. It reads x, y and h from the params
 * and passes them to the virtual-human popup service's updateVirtualHumanPopup; nothing is
 * returned to the page.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.service.VirtualHumanPopupComponentService
import org.json.JSONObject

@FeAction(name = "aitopic_virtualHumanUpdateLayout")
class AITopicVirtualHumanUpdateAction : WebAction() {

    companion object {
        private val logger = TaggedLogger("aiTopic-SSE", true)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        logger.e("action", "aitopic_virtualHumanUpdateLayout json = $params")
        val service = ControllerProvider.getInstance()
            .getService(VirtualHumanPopupComponentService::class.java)
        if (service != null) {
            // optDouble returns NaN when a key is absent or not numeric, so the 0.0 fallback is
            // used only when the whole params object is null.
            service.updateVirtualHumanPopup(params?.optDouble("x") ?: 0.0 , params?.optDouble("y") ?: 0.0, params?.optDouble("h") ?: 0.0)
        } else {
            // A missing service skips the update, and only QA or debug builds show a toast.
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查数字人组件是否正常")
            }
        }
    }
}
