/*
 * Answers the iot_fetchDetailAction web call with the detail that a BaseVirtualManWebViewActivity
 * produces; the params are only logged. A dead or missing activity gets error 100001 right away.
 * If the activity has another type, nothing calls returnCallback and the page gets no answer.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_fetchDetailAction")
class FetchDetailAction : WebAction() {

    companion object {
        const val TAG = "iot_vm_iot_fetchDetailAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, params?.toString())
        // Nothing is cast or loaded for a finishing or destroyed activity.
        if (null == activity || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResult(
                    errNo = 100001,
                    errMsg = "activity已销毁"
                )
            )
            return
        }
        (activity as? BaseVirtualManWebViewActivity)?.initTiDetail { isReady, detail ->
            Logger3.log(TAG, "returnCallback:$isReady")
            // Runs in initTiDetail's callback, so the reply is asynchronous. When ready, the
            // result is {tiDetail: detail}; when not ready, error -403 with an empty message.
            if (isReady) {
                returnCallback?.call(
                    buildResult(
                        JSONObject().apply {
                            put("tiDetail", detail)
                        }
                    )
                )
            } else {
                returnCallback?.call(
                    buildResult(
                        errNo = -403,
                        errMsg = ""
                    )
                )
            }
        }
    }
}
