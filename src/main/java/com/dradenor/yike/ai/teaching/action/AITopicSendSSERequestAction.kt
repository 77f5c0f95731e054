/*
 * Handles the page's aitopic_sendSSERequest call. It copies every top-level field of the request
 * JSON into a string map and passes that map, with the page's return callback, to the
 * virtual-human popup service's startSubmit. When the service cannot be found, the request is
 * dropped, and only QA or debug builds show a toast about it.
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

@FeAction(name = "aitopic_sendSSERequest")
class AITopicSendSSERequestAction : WebAction() {

    companion object {
        private val logger = TaggedLogger("aiTopic-SSE", true)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        logger.e("action", "aitopic_sendSSERequest json = $params")
        val service = ControllerProvider.getInstance()
            .getService(VirtualHumanPopupComponentService::class.java)
        if (service != null) {
            // Each value is stored through toString, so nested objects or arrays arrive as their
            // JSON text and numbers as decimal text; for example, {"n":1} gives "n" -> "1".
            val map = mutableMapOf<String, String>()
            params?.keys()?.let {
                while (it.hasNext()) {
                    val key = it.next()
                    params.get(key)?.let { value ->
                        map[key.toString()] = value.toString()
                    }
                }
            }
            service.startSubmit(map, returnCallback)
        } else {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查数字人组件是否正常")
            }
        }
    }
}
