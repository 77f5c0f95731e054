/*
 * Handles the "correctStopRecord" page action by asking the evaluation component service to stop.
 * If the service is missing, it returns, showing a toast only when isQaOrDebug2() is true; no
 * reply is sent to the page in either case.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.AITeachingUtil
import com.dradenor.yike.ai.teaching.service.LanvatiaComponentService
import org.json.JSONObject

@FeAction(name = "correctStopRecord")
class CorrectStopRecordAction: WebAction() {

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        AITeachingUtil.L.e("action", "correctStopRecord json = $jsonObject")
        val evaluatorService = ControllerProvider.getInstance().getService(LanvatiaComponentService::class.java)
        if (evaluatorService == null) {
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查驰声组件是否正常")
            }
            return
        }
        // This is the page-driven stop; the start listener can also stop recording on its own
        // through callStop after VAD success.
        evaluatorService.stop()
    }
}
