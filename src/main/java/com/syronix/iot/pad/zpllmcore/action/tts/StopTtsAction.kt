/*
 * Handles iot_stopTtsAction by logging a fixed marker, calling stopTts on the shared
 * TtsPlayerController and replying with successResponse.
 */
package com.syronix.iot.pad.zpllmcore.action.tts

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.buildResponse
import com.baidu.media.successResponse
import com.baidu.media.LiveLog
import com.baidu.media.TtsPlayerController
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_stopTtsAction")
class StopTtsAction : WebAction() {
    companion object {
        const val TAG = "iot_llm_iot_stopTtsAction"
    }
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // No activity check is made and no params are read, so stopTts runs and the reply is
        // successResponse whatever the activity state.
        LiveLog.infoNullable(TAG, "stop")
        TtsPlayerController.getInstance().stopTts()
        returnCallback?.call(successResponse())
    }
}
