/*
 * Handles the web call iot_updateVirtualManInteractorStatus by turning the status string from
 * params into an InteractStatus and handing it to a BaseVirtualManWebViewActivity. The checks run
 * in order: a live activity (else errNo 100001), the presence of status (else 100002), then a
 * known status name (else 100002 with the rejected string in the message). The status is applied
 * and success returned only when all three pass.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Logger3
import com.baidu.media.buildResult
import com.baidu.media.InteractStatus
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 更新虚拟人交互模式会话状态
 */
@FeAction(name = "iot_updateVirtualManInteractorStatus")
class UpdateVirtualManInteractorStatusAction : WebAction() {
    companion object {
        const val TAG = "iot_vm_iot_updateVirtualManInteractorStatus"

        private const val KEY_STATUS = "status"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, "UpdateVirtualManInteractorStatusAction params:$params")
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (params != null && params.has(KEY_STATUS)) {
                val statusString: String = params.getString(KEY_STATUS)
                val status = parseInteractStatus(statusString)
                if (status == null) {
                    returnCallback?.call(buildResult(errNo = 100002, errMsg = "状态值非法: $statusString"))
                } else {
                    (activity as? BaseVirtualManWebViewActivity)?.setInteractStatus(status)
                    returnCallback?.call(buildResult())
                }
            } else {
                returnCallback?.call(buildResult(errNo = 100002, errMsg = "参数非法"))
            }
        } else {
            returnCallback?.call(buildResult(errNo = 100001, errMsg = "activity已销毁"))
        }

    }


    /**
     * Matches names exactly and case-sensitively, so "STATUS_IDLE" gives STATUS_IDLE, while
     * "status_idle" or any unlisted name gives null, which onAction reports as an illegal value.
     */
    private fun parseInteractStatus(statusString: String): InteractStatus? {
        return when (statusString) {
            "STATUS_IDLE" -> InteractStatus.STATUS_IDLE
            "STATUS_ASR_WAITING_SPEAK" -> InteractStatus.STATUS_ASR_WAITING_SPEAK
            "STATUS_USER_SPEAKING" -> InteractStatus.STATUS_USER_SPEAKING
            "STATUS_LLM_REQUESTING" -> InteractStatus.STATUS_LLM_REQUESTING
            "STATUS_VIRTUAL_MAN_SPEAKING" -> InteractStatus.STATUS_VIRTUAL_MAN_SPEAKING
            else -> null
        }
    }
}
