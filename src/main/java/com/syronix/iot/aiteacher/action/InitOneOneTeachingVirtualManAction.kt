/*
 * Starts the large virtual-man on the hosting activity when a web page asks for it, and reports
 * the outcome through the return callback. A missing, finishing or destroyed activity is rejected
 * with error 100001. Otherwise timing marks are written to SlotStore, and control passes to
 * initBigVirtualMan2 with the needStop flag. Its callback returns either the strategy name,
 * agentId and roomName along with an elapsed-time metric, or an error result. If the activity is
 * not a BaseVirtualManWebViewActivity, no result is returned at all.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.media.Logger
import com.baidu.media.SlotStore
import com.baidu.media.LlmTracker
import com.baidu.media.orDefault
import com.baidu.media.buildResult
import com.baidu.media.safeString
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_initOneOneTeachingVirtualManAction")
class InitOneOneTeachingVirtualManAction : WebAction() {

    companion object {
        const val TAG = "iot_vm_iot_initOneOneTeachingVirtualManAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger.log(TAG, params?.toString())
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResult(
                    errNo = 100001,
                    errMsg = "activity已销毁",
                )
            )
            return
        }

        // needStop is false both when the key is absent and when params itself is null.
        val needStop = params?.optBoolean("needStop", false) ?: false

        //  webview 加载时间上报
        val webviewLoadStartTime = SlotStore.slotF
        // slotF is treated as a millisecond start timestamp; zero or less means nothing was
        // recorded, so no load-time metric is sent.
        if (webviewLoadStartTime > 0L) {
            LlmTracker.trackDuration(
                "iot_virtual_man_webview_load_time",
                System.currentTimeMillis() - webviewLoadStartTime
            )
        }
        //大数字人启动流程耗时
        val slotK = System.currentTimeMillis()
        // The success callback reads slotK back to measure the whole init action; e.g. a success
        // 1500 ms later reports 1500 tagged with the strategy name.
        SlotStore.slotK = slotK
        //大数字人启动耗时
        val slotM = System.currentTimeMillis()
        SlotStore.slotM = slotM


        (activity as? BaseVirtualManWebViewActivity)?.initBigVirtualMan2(needStop) { isSuccess, virtualManStrategy, agentId, roomName, errorCode, errorMsg ->
            if (isSuccess) {
                Logger.log(
                    TAG,
                    "returnCallback:$isSuccess , virtualManStrategy=${virtualManStrategy?.name}, agentId=$agentId, roomName=$roomName"
                )
                returnCallback?.call(buildResult(JSONObject().apply {
                    // With org.json, putting a null value removes the key, so a null strategy
                    // leaves virtualManStrategy out of the result.
                    put("virtualManStrategy", virtualManStrategy?.name)
                    put("agentId", agentId)
                    put("roomName", roomName)
                }))
                // The duration is recorded after the result has been handed back, so it includes
                // the time spent in returnCallback.
                LlmTracker.trackDuration(
                    "iot_virtual_man_init_action_cost",
                    System.currentTimeMillis() - SlotStore.slotK, virtualManStrategy?.name
                )
            } else {
                Logger.log(TAG, "returnCallback:$isSuccess errorCode=$errorCode errorMsg=$errorMsg")
                // errorCode goes through orDefault with -401 and errorMsg through safeString
                // before being returned.
                returnCallback?.call(
                    buildResult(
                        errNo = errorCode.orDefault(-401),
                        errMsg = errorMsg.safeString(),
                    )
                )
            }
        }
    }

}
