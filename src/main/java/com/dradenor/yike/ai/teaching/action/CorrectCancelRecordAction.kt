/*
 * Handles the page's correctCancelRecord call by looking up the Lanvatia component service and
 * telling it to cancel; the request JSON is only logged.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.AITeachingUtil
import com.dradenor.yike.ai.teaching.service.LanvatiaComponentService
import org.json.JSONObject

/**
 * 取消录音
 */
@FeAction(name = "correctCancelRecord")
class CorrectCancelRecordAction : WebAction() {

    /**
     * Cancels the current recording in the Lanvatia component. No result is returned to the page.
     */
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AITeachingUtil.L.e("action", "correctCancelRecord json = $jsonObject")
        val service = ControllerProvider.getInstance()
            .getService(LanvatiaComponentService::class.java)
        // When the service is not registered, the cancel is skipped silently in release builds. QA
        // and debug builds show a toast so that the missing component is noticed.
        if (service != null) {
            service.cancel()
        } else {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("请检查驰声组件是否正常")
            }
        }
    }

}
