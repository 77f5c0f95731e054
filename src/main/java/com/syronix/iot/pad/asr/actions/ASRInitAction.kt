/*
 * Handles the web call iot_ack_asr_init. It looks up the speech recognition session by the calling
 * activity's hash code as a string and calls checkInit(true) on it. The start and stop actions use
 * the same key, so init targets the session those calls reach.
 */
package com.syronix.iot.pad.asr.actions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.SessionRegistry
import com.baidu.media.debug
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 语音识别
 */
@FeAction(name = "iot_ack_asr_init")
class ASRInitAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        debug("action:iot_ack_asr_init activity:$activity,params:$params,returnCallBack:$returnCallback")
        if (activity == null || returnCallback == null) {
            debug("activity or callBack is null , activity:$activity callBack:$returnCallback")
            return
        }
        (activity as? FragmentActivity)?.let {
            // Running in lifecycleScope ties the work to the activity, so it is cancelled if the
            // activity is destroyed; an activity that is not a FragmentActivity triggers nothing.
            it.lifecycleScope.launch {
                val session = SessionRegistry.getSession(it.hashCode().toString())
                session.checkInit(true)
            }
        }
    }
}
