/*
 * Answers the web page's "aiShowDigitalHuman" call by logging the request and asking the
 * virtual-human popup service to open its popup for the given interaction id. The return callback
 * is handed to the service so that the service replies to the page.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.Logger3
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.course_ai.service.interact.VirtualHumanPopupComponentService
import org.json.JSONObject

@FeAction(name = "aiShowDigitalHuman")
class AiShowDigitalHumanAction : WebAction() {
    companion object {
        private val logger = Logger3("ai-SSE", true)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        logger.e("action", "aiShowDigitalHuman json = $params")
        val service = ControllerProvider.getInstance()
            .getService(VirtualHumanPopupComponentService::class.java)
        // Without a registered service the call is dropped, except in QA or debug builds, where a
        // short toast flags the missing component.
        if (service != null) {
            // A null params object or an absent "interactId" yields 0.
            service.startShowVirtualHumanPopup(returnCallback, params?.optLong("interactId") ?: 0L)
        } else {
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查数字人组件是否正常")
            }
        }
    }
}
