/*
 * Handles the web page's request to cancel recording. It logs the call and asks the shared
 * VoiceEvaluateManager instance to stop evaluating. Nothing is sent back through returnCallback,
 * and a hot-patch guard that runs first can take over the whole body.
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

@FeAction(name = "cancelRecordAction")
class CancelRecordAction : WebAction() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        // When a Robust patch is installed in changeQuickRedirect and reports that it handled this
        // call, the logging and the stop below are skipped.
        if (PatchProxy.proxy(
                arrayOf(activity, jsonObject, returnCallback),
                this,
                changeQuickRedirect,
                false,
                34192,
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
        AppLog.info("YAYA", "CancelRecordAction")


        // Calls stopEvaluate, whereas the timeout and stop actions call cancelEvaluate.
        VoiceEvaluateManager.instance.stopEvaluate()

    }
}
