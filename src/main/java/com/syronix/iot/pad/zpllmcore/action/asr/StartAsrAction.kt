/*
 * Handles iot_startAsrAction. It logs the params and applies the usual activity guard, which
 * replies with errNo 100001. It then starts recognition on the shared AsrController inside an
 * app-wide coroutine and answers once startAsr yields its boolean.
 */
package com.syronix.iot.pad.zpllmcore.action.asr

import android.app.Activity
import com.baidu.media.AIOT_PAD_LOG_I
import com.baidu.hbx.AsrController
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.media.CoroutineScopes
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.launch
import org.json.JSONObject

@FeAction(name = "iot_startAsrAction")
class StartAsrAction : WebAction() {

    companion object {
        const val TAG = "iot_llm_iot_startAsrAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        AIOT_PAD_LOG_I(TAG, params?.toString())
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            // in case activity is null, finishing or destroyed
            returnCallback?.call(buildResponse(errNo = 100001, errMsg = "activity已销毁"))
            return
        }
        // Because this is launched in the app scope, onAction returns before the reply. The
        // callback fires only when startAsr completes.
        CoroutineScopes.appScope().launch {
            val result = AsrController.getInstance().startAsr()
            returnCallback?.call(
                buildResponse(
                    errNo = if (result) 0 else -1, errMsg = if (result) "success" else "no permission"
                )
            )
        }
    }
}
