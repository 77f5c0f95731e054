/*
 * Handles the web call iot_ack_asr_start by calling start on the session looked up under the
 * calling activity's hash code string, the same key the init and stop actions use.
 */
package com.syronix.iot.pad.asr.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.SessionRegistry
import com.baidu.media.debug
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_ack_asr_start")
// 语音识别
class ASRStartAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        debug("ASRStartAction  activity:$activity params:$params callBack:$returnCallback")
        if(activity == null || returnCallback == null) {
            debug("activity or callBack is null , activity:$activity callBack:$returnCallback")
            return
        }
        // Unlike init, this runs directly on the calling thread instead of launching a coroutine.
        SessionRegistry.getSession(activity.hashCode().toString()).start()
    }
}
