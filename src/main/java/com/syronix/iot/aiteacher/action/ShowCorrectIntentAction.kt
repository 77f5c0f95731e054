/*
 * Asks the composition correction page to show an intent view with two button labels and reports
 * the user's choice back to the page. Liveness and the two required labels are checked first; each
 * failure answers at once with its code and returns. Only a ZpVirtualManCorrectWebViewActivity
 * handles the request, and any other activity gets 100001 with its own message. The callback is
 * not answered when the view is shown, only when the activity invokes the click listener.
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

@FeAction(name = "iot_showCorrectIntentAction")
class ShowCorrectIntentAction : WebAction() {
    companion object {
        const val TAG = "iot_vm_iot_showCorrectIntentAction"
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
                // Each time the activity invokes this listener, the page receives clickText and
                // index as a plain JSON object rather than a buildResult wrapper.
                activity.showIntentView(button1Text, button2Text) { text, index ->
                    returnCallback?.let {
                        val jsonObject = JSONObject().apply {
                            put("clickText", text)
                            put("index", index)
                        }
                        it.call(jsonObject)
                    }
                }
                // Returning here keeps the not-a-correction-page error below from also being sent.
                return
            }
        }
        // This reuses code 100001 from the destroyed-activity case, so only the message tells the
        // two apart.
        returnCallback?.call(buildResult(null, 100001, "当前Activity不是ZpVirtualManCorrectWebViewActivity"))
    }
}
