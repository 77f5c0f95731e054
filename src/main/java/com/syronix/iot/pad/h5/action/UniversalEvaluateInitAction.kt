/*
 * Forwards evaluation and recording events from the shared VoiceEvaluateManager to an embedded web
 * page. On "iot_initEvaluateUniversal", the fragment or activity variant of onAction checks the
 * host type, and initEngine registers one callback object and attaches the activity. Each
 * forwarded event goes through call, which wraps it as {action_type, data} and delivers it via
 * callNativeCallback. The page receives no events until this init request has run.
 */
package com.syronix.iot.pad.h5.action

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLog
import com.baidu.media.EvaluateCallback2
import com.baidu.media.ForbidBackActivity
import com.baidu.media.Pair3
import com.baidu.media.ScopeFactory
import kotlinx.coroutines.launch
import com.syronix.action.base.BaseHybridPageAction
import com.syronix.iot.pad.h5.VoiceEvaluateManager
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.iot.zphybrid.ZpWebFragment
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import org.json.JSONObject

@FeAction(name = "iot_initEvaluateUniversal")
class UniversalEvaluateInitAction : BaseHybridPageAction() {
    private val TAG = "UniversalEvaluateInitAction"

    /**
     * One scope per action instance, used by every delivery that call makes.
     */
    private val mainScope = ScopeFactory.mainScope()

    /**
     * Builds {"action_type": actionType, "data": data}, and data defaults to an empty object so
     * even events without a payload carry a "data" key. For example, onRecordVolume(42) sends
     * {"action_type":"iot_onEvaluateRecordVolume","data":{"volume":42}}.
     */
    private fun call(webView: CacheHybridWebView?, actionType: String, data: JSONObject = JSONObject()) {
        // The JSON is built and posted inside a coroutine on the main scope, so the WebView call
        // runs there whichever thread the engine callback arrived on.
        mainScope.launch {
            val rspData = JSONObject()
            rspData.put("action_type", actionType)
            rspData.put("data", data)
            AppLog.info(TAG, rspData.toString())
            // When the web view is null, the message is logged but silently dropped.
            webView?.callNativeCallback(rspData.toString())
        }
    }

    private fun initEngine(activity: ComponentActivity, webView: CacheHybridWebView?) {
        VoiceEvaluateManager.instance.setEvaluateCallback(object : EvaluateCallback2 {
            override fun onInitComplete() {
                call(webView, ACTION_ON_INIT_COMPLETE)
            }

            // Ready sends two messages in order, ready and then init-complete, so a page that
            // waits only for init-complete still proceeds.
            override fun onReady() {
                call(webView, ACTION_ON_READY)
                call(webView, ACTION_ON_INIT_COMPLETE)
            }

            override fun onReconnect() {
                call(webView, ACTION_ON_RECONNECT)
            }

            // A null result becomes an empty object, and the numeric code is not forwarded. This
            // uses the same action type as onResultV2. A string that is not JSON makes the
            // constructor throw JSONException.
            override fun onEvaluateResult(code: Int, result: String?) {
                val res = JSONObject(result ?: "{}")
                call(webView, ACTION_ON_RESULT_V2, res)
            }

            // If errMsg is null, JSONObject.put removes the key, so the page then sees only
            // errorCode.
            override fun onError(code: String, errMsg: String?) {
                val error = JSONObject()
                error.put("errorCode", code)
                error.put("errorMessage", errMsg)
                call(webView, ACTION_ON_ERROR, error)
            }

            override fun onEnd() {
                call(webView, ACTION_ON_END)
            }

            // For example, "good morning" contains a space and yields 1101, while "apple" yields
            // 1100. The text itself is returned unchanged.
            override fun getEvaluateRequestParams(text: String): Pair3<String, Int> {
                // 文本含空格时使用 1101, 否则使用 1100
                val engineType = if (text.contains(" ")) {
                    1101
                } else {
                    1100
                }
                return Pair3<String, Int>(text, engineType)
            }

            override fun onRecordStart() {
                call(webView, ACTION_ON_RECORD_START)
            }

            // Raw audio is only logged by its type and never reaches the page.
            override fun onRecordData(dataType: Int, data: ByteArray?) {
                AppLog.info(TAG, "onRecordData: $dataType")
            }

            override fun onRecordVolume(volume: Int) {
                val volumeData = JSONObject()
                volumeData.put("volume", volume)
                call(webView, ACTION_ON_RECORD_VOLUME, volumeData)
            }

            override fun onRecordStop() {
                call(webView, ACTION_ON_RECORD_STOP)
            }

            // Same errorCode/errorMessage shape as onError, but errCode is a number here instead
            // of a string.
            override fun onRecordError(errCode: Int, errMsg: String?) {
                val error = JSONObject()
                error.put("errorCode", errCode)
                error.put("errorMessage", errMsg)
                call(webView, ACTION_ON_RECORD_ERROR, error)
            }

            override fun onResultV2(resp: String?) {
                val res = JSONObject(resp ?: "{}")
                call(webView, ACTION_ON_RESULT_V2, res)
            }

            // The typed response is only logged, and the page gets results through onResultV2 or
            // onEvaluateResult.
            override fun onResult(resp: EvaluateResponse?) {
                AppLog.info(TAG, "onResult: $resp")
            }
        })

        // Binds the manager to the host activity, and an automatic destroy reported by the manager
        // is passed to the page as ACTION_ON_AUTO_DESTROY.
        VoiceEvaluateManager.instance.attachActivity(activity, object : VoiceEvaluateManager.AutoDestroyListener {
            override fun onAutoDestroy() {
                call(webView, ACTION_ON_AUTO_DESTROY)
            }
        })
    }

    override fun onAction(
        fragment: Fragment?,
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Fragment-hosted pages need a ZpWebFragment for its webView and a ComponentActivity for
        // attachActivity. If either check fails, the request is ignored with no reply.
        if (fragment !is ZpWebFragment) {
            return;
        }

        if (activity !is ComponentActivity) {
            return
        }

        initEngine(activity, fragment.webView)
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AppLog.infoTagOnly(TAG, "Evaluate--->iot_initEvaluateUniversal:$params")
        // Activity-hosted pages use the ZpWebActivity's own webView, and any other activity is
        // ignored.
        if (activity !is ZpWebActivity) {
            return;
        }

        initEngine(activity, activity.webView)
    }

    /**
     * Left empty, so the ForbidBackActivity entry point does nothing for this action.
     */
    override fun action(
        activity: ForbidBackActivity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

    }

    /**
     * These strings are the action_type values in messages built by call, and the page tells
     * events apart by them.
     */
    companion object {
        /**
         * 初始化完成
         */
        private const val ACTION_ON_INIT_COMPLETE = "iot_onInitComplete"

        /**
         * 评测就绪
         */
        private const val ACTION_ON_READY = "iot_onEvaluateReady"

        /**
         * 服务重连中
         */
        private const val ACTION_ON_RECONNECT = "iot_onEvaluateReconnect"

        /**
         * 自动销毁触发
         */
        private const val ACTION_ON_AUTO_DESTROY = "iot_onEvaluateAutoDestroy"

        /**
         * 评测结果v2
         */
        private const val ACTION_ON_RESULT_V2 = "iot_onEvaluateResultV2"

        /**
         * 评测结束
         */
        private const val ACTION_ON_END = "iot_onEvaluateEnd"

        /**
         * 评测失败
         */
        private const val ACTION_ON_ERROR = "iot_onEvaluateError"

        /**
         * 录音开始回调
         */
        private const val ACTION_ON_RECORD_START = "iot_onEvaluateRecordStart"

        /**
         * 录音音量回调
         */
        private const val ACTION_ON_RECORD_VOLUME = "iot_onEvaluateRecordVolume"

        /**
         * 录音结束回调
         */
        private const val ACTION_ON_RECORD_STOP = "iot_onEvaluateRecordStop"

        /**
         * 录音失败回调
         */
        private const val ACTION_ON_RECORD_ERROR = "iot_onEvaluateRecordError"
    }

}
