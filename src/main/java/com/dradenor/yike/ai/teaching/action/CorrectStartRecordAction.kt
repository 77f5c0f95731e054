/*
 * Handles the "correctStartRecord" page action by starting a speech evaluation through the
 * evaluation component service. It first checks that the service exists and that a non-empty
 * "request" object was sent. It then stores the page's action_type in a shared companion field and
 * hands the config and page callback to the service via prepareParam. Finally it starts recording
 * with a listener that feeds the engine's VAD, result and error callbacks back into the same
 * service. Early returns send nothing to the page.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import com.baidu.media.LanvatiaConfig
import com.baidu.media.LanvatiaUtil
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.lanvatia.aiengine.EvalResult
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.AITeachingUtil
import com.dradenor.yike.ai.teaching.service.LanvatiaComponentService
import com.dradenor.yike.lanvatia.DefaultEvalResultListener
import org.json.JSONObject

@FeAction(name = "correctStartRecord")
class CorrectStartRecordAction : WebAction() {

    companion object {
        /**
         * Process-wide mutable state: every call that passes both checks overwrites it, so it
         * holds the action_type of the most recent start.
         */
        var ACTION_TYPE = ""
    }

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback) {
        AITeachingUtil.L.e("action", "correctStartRecord json = $jsonObject")
        val evaluatorService = ControllerProvider.getInstance().getService(LanvatiaComponentService::class.java)
        if (evaluatorService == null) {
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查驰声组件是否正常")
            }
            AITeachingUtil.L.e("action", "correctStartRecord service异常")
            return
        }

        // optJSONObject yields null for a missing or non-object value. That case and an empty
        // object both end the action here.
        val opts = jsonObject?.optJSONObject("request") ?: JSONObject()
        if (opts.length() == 0) {
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("请检查驰声start参数")
            }
            AITeachingUtil.L.e("action", "correctStartRecord start参数异常")
            return
        }
        // optString returns "" when action_type is absent, so ACTION_TYPE may be reset to empty.
        ACTION_TYPE = jsonObject?.optString("action_type") ?: ""
        // The parsed params and the page callback are handed over before start, which is where
        // results get routed back. Without a jsonObject, a default LanvatiaConfig is used.
        evaluatorService.prepareParam(
            if (jsonObject != null) LanvatiaUtil.parseConfig(jsonObject) else LanvatiaConfig(),
            returnCallback
        )
        evaluatorService.start(opts, object : DefaultEvalResultListener() {
            // Once voice activity detection reports success, the listener asks the service to
            // stop. Recording can therefore end without the page calling correctStopRecord.
            override fun onVadSuccess() {
                super.onVadSuccess()
                evaluatorService.callStop()
            }

            override fun onEvalResult(id: String?, evalResult: EvalResult?) {
                super.onEvalResult(id, evalResult)
                // The engine's result text goes to operateResult, with "" passed when the result
                // is null.
                evaluatorService.operateResult(evalResult?.text() ?: "")
            }

            override fun onError(id: String?, evalResult: EvalResult?) {
                super.onError(id, evalResult)
                // The error message embeds the id and the EvalResult's string form, so either may
                // appear as "null".
                evaluatorService.callError("驰声错误：$id, $evalResult")
            }
        })
    }
}
