/*
 * Reacts to the web page reporting that recording timed out. It logs the request and cancels the
 * evaluation in the shared VoiceEvaluateManager. No result is sent through returnCallback, and a
 * hot-patch guard runs first and can take over the call.
 */
package com.syronix.iot.pad.yaya

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "recordTimeOutAction")
class RecordTimeoutAction : WebAction() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        // If the Robust patch in changeQuickRedirect reports the call as handled, the logging and
        // cancellation are skipped.
        if (PatchProxy.proxy(
                arrayOf(activity, jsonObject, returnCallback),
                this,
                changeQuickRedirect,
                false,
                34211,
                arrayOf(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ReturnCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        AppLog.info(
            "YAYA", "RecordTimeoutAction, $jsonObject"
        )
        // StopRecordAction makes this same call, while CancelRecordAction uses stopEvaluate.
        VoiceEvaluateManager.instance.cancelEvaluate()
    }
}
