/*
 * Handles the web call iot_switchToSmallVirtualManAction. When the activity is alive, it asks a
 * BaseVirtualManWebViewActivity to switch to its small form and replies with a default success
 * result.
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

/**
 * 切换到小虚拟人
 */
@FeAction(name = "iot_switchToSmallVirtualManAction")
class SwitchToSmallVirtualManAction : WebAction() {

    companion object {
        const val TAG = "iot_vm_iot_switchToSmallVirtualManAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, params?.toString())
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            (activity as? BaseVirtualManWebViewActivity)?.switchToSmall()
            returnCallback?.call(buildResult())
        } else {
            returnCallback?.call(buildResult(errNo = 100001, errMsg = "activity已销毁"))
        }
    }
}
