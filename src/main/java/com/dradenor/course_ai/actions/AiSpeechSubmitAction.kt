/*
 * Handles the web page's "aiSpeechSubmit" call. Every top-level JSON field is flattened into a
 * string map, which is passed with the return callback to the virtual-human popup service's submit
 * method.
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
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "aiSpeechSubmit")
class AiSpeechSubmitAction : WebAction() {
    companion object {
        private val logger = Logger3("ai-SSE", true)
    }
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        logger.e("action", "AiSpeechSubmitAction json = $params")
        val service = ControllerProvider.getInstance()
            .getService(VirtualHumanPopupComponentService::class.java)
        if (service != null) {
            val p = mutableMapOf<String, String>()
            // Values are turned into strings with toString, so nested objects and arrays arrive as
            // JSON text. A null params gives an empty map, and startSubmit is still called.
            params?.keys()?.forEach {
                params[it]?.let { it1 ->
                    p[it.toString()] = it1.toString()
                }
            }
            service.startSubmit(p, returnCallback)
        } else {
            // A missing service only surfaces as a toast in QA or debug builds.
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查数字人组件是否正常")
            }
        }
    }
}
