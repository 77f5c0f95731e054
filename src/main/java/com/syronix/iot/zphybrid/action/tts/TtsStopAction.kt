/*
 * Handles a web page's stop request by calling TtsPlaybackManager.release(). It ignores the
 * activity, params and callback and has no null guard, so it runs for any input.
 */
package com.syronix.iot.zphybrid.action.tts

import android.app.Activity

import com.baidu.media.DebugLog
import com.baidu.media.TtsPlaybackManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "iot_TtsStop")
class TtsStopAction : WebAction() {

    companion object {
        private const val TAG = "TtsStopAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        DebugLog.d(TAG, "activity=$activity, params=$params")
        TtsPlaybackManager.release()
    }
}
