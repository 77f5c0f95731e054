/*
 * Handles the web page's stop-recording request by logging it and calling cancelEvaluate on the
 * shared VoiceEvaluateManager. Apart from the log text, the body matches RecordTimeoutAction's,
 * and no result is returned through returnCallback. A hot-patch guard runs first.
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

@FeAction(name = "stopRecordAction")
class StopRecordAction : WebAction() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        // When the Robust patch in changeQuickRedirect reports the call as supported, the body
        // below is skipped entirely.
        if (PatchProxy.proxy(
                arrayOf(activity, jsonObject, returnCallback),
                this,
                changeQuickRedirect,
                false,
                34245,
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
            "YAYA",
            "StopRecordAction, $jsonObject"
        )
        // Uses cancelEvaluate, not the stopEvaluate that CancelRecordAction calls.
        VoiceEvaluateManager.instance.cancelEvaluate()
    }
}
