/*
 * Prepares a recording session for the web page. It copies the request's word type, evaluation
 * text and source into shared companion fields, attaches the current screen to
 * VoiceEvaluateManager, then answers READY. Attachment happens only when the host activity is a
 * ZpWebActivity; otherwise the fields are still updated and READY is still sent. The listener
 * handed to the manager only logs when it fires.
 */
package com.syronix.iot.pad.yaya

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ActionResult
import com.baidu.media.ActionResultSender
import com.baidu.media.AppLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.syronix.iot.zphybrid.ZpWebActivity
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "readyRecordAction")
class ReadyRecordAction : WebAction() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * These fields are shared by all instances, and each call replaces all three, falling back
         * to defaults when keys are absent.
         */
        var type = 0
        var from = ""
        var text = ""
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, jsonObject, returnCallback),
                this,
                changeQuickRedirect,
                false,
                34200,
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
            "YAYA", "ReadyRecordAction, $jsonObject"
        )

        // Runs before attach and before READY is sent, so the fields already hold this request's
        // values when the page gets its answer.
        init(jsonObject)

        if (activity is ZpWebActivity) {
            VoiceEvaluateManager.instance
                .attach(activity, object : VoiceEvaluateManager.AutoDestroyListener {
                    override fun onAutoDestroy() {
                        // Inside the anonymous listener, this is the listener object, while
                        // changeQuickRedirect resolves to ReadyRecordAction's companion field.
                        if (PatchProxy.proxy(
                                arrayOfNulls(0),
                                this, changeQuickRedirect, false, 34208, arrayOfNulls<Class<*>>(
                                    0
                                ), Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        AppLog.info("YAYA", "onAutoDestroy#activity:$activity")
                    }

                })
        }

        // READY carries no payload and is sent whether or not an activity was attached.
        ActionResultSender.send(ActionResult.READY, null, returnCallback)
    }

    private fun init(inputJson: JSONObject) {
        if (PatchProxy.proxy(
                arrayOf(inputJson),
                this,
                changeQuickRedirect,
                false,
                34201,
                arrayOf(JSONObject::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // optInt without a fallback yields 0 for a missing or non-numeric wordType.
        type = inputJson.optInt("wordType")
        // text, and from below, fall back to the empty string when their keys are absent.
        text = inputJson.optString("evaluatingText", "")
        // The following values are read but not used further
        var `para` = inputJson.optString("para", "")
        var question_answer = inputJson.optString("quest_ans", "")
        var Im = inputJson.optString("Im", "")
        var key = inputJson.optString("key", "")
        from = inputJson.optString("from", "")
        var voiceEvalType = inputJson.optString("evalType", "ZYB_EVAL")
        var faceServerURLIP = inputJson.optString("checkSeverURL", "https://asr2.eval-server.example/domain/")
    }
}
