/*
 * Handles iot_releaseAsrAction. It logs the params and replies with errNo 100001 when the host
 * activity is null, finishing or destroyed. Otherwise it releases the shared AsrController and
 * replies through the callback.
 */
package com.syronix.iot.pad.zpllmcore.action.asr

import android.app.Activity
import com.baidu.media.AIOT_PAD_LOG_I
import com.baidu.hbx.AsrController
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_releaseAsrAction")
class ReleaseAsrAction: WebAction() {

    companion object {
        const val TAG = "iot_llm_iot_releaseAsrAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        AIOT_PAD_LOG_I(TAG, params?.toString())
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            // in case activity is null, finishing or destroyed
            returnCallback?.call(buildResponse(errNo = 100001, errMsg = "activity已销毁"))
            return
        }
        // Release happens before the reply is sent. Because of the guard above, a request from a
        // finishing activity gets the error reply and nothing is released.
        AsrController.getInstance().release()
        returnCallback?.call(buildResponse())
    }
}
