/*
 * Handles iot_releaseTtsAction by logging a fixed marker, calling release on the shared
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

@FeAction(name = "iot_releaseTtsAction")
class ReleaseTtsAction : WebAction() {
    companion object {
        const val TAG = "iot_llm_iot_releaseTtsAction"
    }
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Unlike the init and append actions, there is no activity check, so release runs even for
        // a finishing or destroyed activity, and params are ignored.
        LiveLog.infoNullable(TAG, "release")
        TtsPlayerController.getInstance().release()
        returnCallback?.call(successResponse())
    }
}
