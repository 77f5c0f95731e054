/*
 * Handles the page's aitopic_virtualHumanShow call. It reads x, y and h from the params and asks
 * the virtual-human popup service to start showing its popup with them; nothing is returned to the
 * page.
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

@FeAction(name = "aitopic_virtualHumanShow")
class AITopicVirtualHumanShowAction : WebAction() {

    companion object {
        private val logger = TaggedLogger("aiTopic-SSE", true)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        logger.e("action", "aitopic_virtualHumanShow json = $params")
        val service = ControllerProvider.getInstance()
            .getService(VirtualHumanPopupComponentService::class.java)
        if (service != null) {
            // optDouble yields NaN for a missing or non-numeric key, so a params object without
            // "x" passes NaN, not 0.0. The 0.0 fallback applies only when params itself is null.
            service.startShowVirtualHumanPopup(params?.optDouble("x") ?: 0.0 , params?.optDouble("y") ?: 0.0, params?.optDouble("h") ?: 0.0)
        } else {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查数字人组件是否正常")
            }
        }
    }
}
