/*
 * Handles the page's iot_destroyEvaluate request by logging its parameters and calling stop on the
 * shared VoiceEvaluateManager, where the cancel action calls stopEvaluate instead. Nothing is
 * returned through the return callback.
 */
package com.syronix.iot.pad.speakrecognition.voice.action

import android.app.Activity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLog
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_destroyEvaluate")
class EvaluateDestroyAction : WebAction() {
    private val TAG = "EvaluateDestroyAction"
    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_destroyEvaluate:${params}")
        VoiceEvaluateManager.instance.stop()
    }
}
