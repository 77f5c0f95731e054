/*
 * Lets the web page switch the LRU cache for the virtual-man portrait on or off. A dead activity
 * is answered with 100001 and a missing "keepAlive" key with 100002. Otherwise the boolean goes
 * straight to the VirtualManController singleton, so the setting applies to the whole process and
 * not just this page.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.zpvirtualman.controller.VirtualManController
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_keepVirtualManAliveAction")
class KeepVirtualManAliveAction : WebAction() {

    companion object {
        const val TAG = "iot_vm_iot_keepVirtualManAliveAction"

        private const val KEY_KEEP_ALIVE = "keepAlive"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        Logger3.log(TAG, params?.toString())
        if (null == activity || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(buildResult(errNo = 100001, errMsg = "activity已销毁"))
            return
        }
        if (null == params || !params.has(KEY_KEEP_ALIVE)) {
            returnCallback?.call(buildResult(errNo = 100002, errMsg = "参数非法"))
            return
        }
        // JSONObject.getBoolean throws JSONException when the value is neither a boolean nor the
        // string "true" or "false".
        val keepAlive = params.getBoolean(KEY_KEEP_ALIVE)
        //开启人像lru缓存
        VirtualManController.getInstance().enableLruCache(keepAlive)
    }

}
