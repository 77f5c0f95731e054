/*
 * Tears down recording at the web page's request. It logs the request, stops the shared
 * VoiceEvaluateManager and clears its evaluation callback. Nothing is sent back through
 * returnCallback, and a hot-patch guard may replace the whole body.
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

@FeAction(name = "releaseRecordAction")
class ReleaseRecordAction : WebAction() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        // Skips the body when the Robust patch in changeQuickRedirect handles the call.
        if (PatchProxy.proxy(
                arrayOf(activity, jsonObject, returnCallback),
                this,
                changeQuickRedirect,
                false,
                34212,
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
            "YAYA", "ReleaseRecordAction, $jsonObject"
        )
        // stop runs while the callback is still registered. Only afterwards does the next line
        // replace whatever callback the manager holds with null.
        VoiceEvaluateManager.instance.stop()
        VoiceEvaluateManager.instance.setEvaluateCallBack(null)

    }
}
