/*
 * Handles the page's aitopic_virtualHumanHidden call by asking the virtual-human popup service to
 * hide the virtual human. The params are only logged, and nothing is returned to the page.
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

@FeAction(name = "aitopic_virtualHumanHidden")
class AITopicVirtualHumanHideAction : WebAction() {

    companion object {
        private val logger = TaggedLogger("aiTopic-SSE", true)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        logger.e("action", "aitopic_virtualHumanHidden json = $params")
        val service = ControllerProvider.getInstance()
            .getService(VirtualHumanPopupComponentService::class.java)
        // A missing service makes the call a no-op. Release builds stay silent, and only QA or
        // debug builds show a toast so that an unregistered component is noticed.
        if (service != null) {
            service.hideVirtualHuman()
        } else {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查数字人组件是否正常")
            }
        }
    }
}
