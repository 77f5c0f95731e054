/*
 * Answers the iot_fetchCorrectDetailAction web call with detail data from a
 * ZpVirtualManCorrectWebViewActivity; the params are only logged. A missing, finishing or
 * destroyed activity gets error 100001 at once. Any other activity type never gets a reply,
 * because the cast yields null and initTiDetail is skipped.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.syronix.iot.aiteacher.composition.correct.fundamental.ZpVirtualManCorrectWebViewActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_fetchCorrectDetailAction")
class FetchCorrectDetailAction : WebAction() {

    companion object {
        const val TAG = "iot_vm_iot_fetchCorrectDetailAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, params?.toString())
        // This check comes before the cast, so a torn-down page never starts a detail load.
        if (null == activity || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResult(
                    errNo = 100001,
                    errMsg = "activity已销毁"
                )
            )
            return
        }
        (activity as? ZpVirtualManCorrectWebViewActivity)?.initTiDetail { isReady, detail ->
            Logger3.log(TAG, "returnCallback:$isReady")
            // The reply is sent whenever initTiDetail calls back. When ready, detail goes under
            // the correctDetail key; otherwise the reply is error -404 with an empty message.
            if (isReady) {
                returnCallback?.call(
                    buildResult(
                        JSONObject().apply {
                            put("correctDetail", detail)
                        }
                    )
                )
            } else {
                returnCallback?.call(
                    buildResult(
                        errNo = -404,
                        errMsg = ""
                    )
                )
            }
        }
    }
}
