/*
 * Handles the iot_hideDegradeToVoiceModeView web action, which mirrors iot_degradeToVoiceMode. It
 * asks a live BaseVirtualManWebViewActivity to hide the voice-mode degrade view, then reports
 * success. A missing, finishing or destroyed activity gets error 100001.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_hideDegradeToVoiceModeView")
class HideDegradeToVoiceModeViewAction : WebAction() {

    companion object {
        const val TAG = "iot_vm_iot_hideDegradeToVoiceModeView"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, "iot_hideDegradeToVoiceModeView")
        if (null == activity || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResult(
                    errNo = 100001,
                    errMsg = "activity已销毁"
                )
            )
            return
        }

        (activity as? BaseVirtualManWebViewActivity)?.hideDegradeToVoiceMode()

        // This success result is also returned when the cast fails and nothing was hidden.
        returnCallback?.call(buildResult())
    }
}
