/*
 * Follows the same flow as the ShowCorrectIntentAction class but calls showIntentWithoutVirtualMan
 * on the correction activity. Liveness and the required button1Text and button2Text are checked
 * first, each failure answering immediately. A non-matching activity gets 100001. The chosen
 * button's text and index reach the page only through the listener. The log message text starts
 * with ShowCorrectIntentAction, so log entries from the two actions are told apart only by TAG.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.syronix.iot.aiteacher.composition.correct.fundamental.ZpVirtualManCorrectWebViewActivity
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_showCorrectIntentWithoutVirtualManAction")
class ShowCorrectIntentWithoutVirtualManAction : WebAction() {
    companion object {
        const val TAG = "iot_vm_iot_showCorrectIntentWithoutVirtualManAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, "ShowCorrectIntentAction ${params?.toString()}")
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(buildResult(null, 100001, "activity已销毁"))
            return
        }

        if (params == null || !params.has("button1Text") || !params.has("button2Text")) {
            returnCallback?.call(buildResult(null, 100002, "参数非法，需要提供button1Text和button2Text"))
            return
        }
        val button1Text = params.getString("button1Text")
        val button2Text = params.getString("button2Text")

        // 判断是否为虚拟人批改页面
        when (activity) {
            is ZpVirtualManCorrectWebViewActivity -> {
                // Each listener call sends clickText and index as a plain JSON object; nothing is
                // sent when the view first appears.
                activity.showIntentWithoutVirtualMan(button1Text, button2Text) { text, index ->
                    returnCallback?.let {
                        val jsonObject = JSONObject().apply {
                            put("clickText", text)
                            put("index", index)
                        }
                        it.call(jsonObject)
                    }
                }
                // Returning here keeps the fallback error below from being sent after a successful
                // dispatch.
                return
            }
        }
        // This code matches the destroyed-activity case, so callers must read the message to tell
        // the two apart.
        returnCallback?.call(buildResult(null, 100001, "当前Activity不是ZpVirtualManCorrectWebViewActivity"))
    }
}
