/*
 * Connects the shared voice evaluation engine to the web page that requested it. When the page
 * sends iot_initEvaluate from a ZpWebActivity, the activity is attached to VoiceEvaluateManager
 * with an auto-destroy listener, and an EvaluateListener is then registered. Each listener
 * callback wraps its event in a JSON envelope through call and pushes it into that activity's web
 * view. The companion constants are the action_type values the page receives.
 */
package com.syronix.iot.pad.speakrecognition.voice.action

import android.app.Activity
import com.baidu.media.AppLog
import com.baidu.media.EvaluateListener
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.speakrecognition.voice.VoiceEvaluateManager
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import org.json.JSONObject

@FeAction(name = "iot_initEvaluate")
class EvaluateInitAction : WebAction() {


    /**
     * Each constant is the action_type for exactly one engine or manager callback, so the page
     * tells events apart by this string alone.
     */
    companion object {
        private const val ACTION_ON_RESULT_V2 = "iot_onEvaluateResultV2"

        /**
         * 测评引擎发起重连
         */
        private const val ACTION_ON_RECONNECT = "iot_onEvaluateReconnect"

        /**
         * 评测器各项准备工作已完成，可以进行评测操作
         */
        private const val ACTION_ON_READY = "iot_onEvaluateReady"

        /**
         * 评测结束
         */
        private const val ACTION_ON_END = "iot_onEvaluateEnd"

        /**
         * 出错
         */
        private const val ACTION_ON_ERROR = "iot_onEvaluateError"

        /**
         * 开始录音
         */
        private const val ACTION_ON_RECORD_START = "iot_onEvaluateRecordStart"

        /**
         * 停止录音
         */
        private const val ACTION_ON_RECORD_STOP = "iot_onEvaluateRecordStop"

        /**
         * 录音出错
         */
        private const val ACTION_ON_RECORD_ERROR="iot_onEvaluateRecordError"
        /**
         * 评测音量值
         */
        private const val ACTION_ON_RECORD_VOLUME="iot_onEvaluateRecordVolume"

        /**
         * 评测被auto destroy
         */
        private const val ACTION_ON_AUTO_DESTROY="iot_onEvaluateAutoDestroy"
    }

    /**
     * Builds {"action_type": actionType, "data": data}, logs it and passes the string to the web
     * view. Events without a payload still send "data": {} through the default argument. For
     * example, onRecordVolume(42) sends
     * {"action_type":"iot_onEvaluateRecordVolume","data":{"volume":42}}.
     */
    private fun call(webView: CacheHybridWebView, actionType: String, data: JSONObject = JSONObject()) {
        val jsonObject = JSONObject().apply {
            put("action_type", actionType)
            put("data", data)
        }
        AppLog.info("EvaluateCallBack", jsonObject.toString())
        webView?.callNativeCallback(jsonObject.toString());
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AppLog.infoTagOnly("EvaluateCallBack", "Evaluate--->iot_initEvaluate:$params")

        // Only a ZpWebActivity supplies the webView that call needs. For any other activity this
        // action only logs, and returnCallback is not invoked on any path.
        if (activity is ZpWebActivity) {
            // The activity is attached before the listener is set, so the auto-destroy notice and
            // all engine events go to this same activity's web view.
            VoiceEvaluateManager.instance.attach(activity, object : VoiceEvaluateManager.AutoDestroyListener {
                override fun onAutoDestroy() {
                    call(activity.webView, ACTION_ON_AUTO_DESTROY)
                }

            })
            VoiceEvaluateManager.instance.setEvaluateCallBack(object : EvaluateListener {
                override fun onEnd() {
                    call(activity.webView, ACTION_ON_END)
                }

                override fun onReady() {
                    call(activity.webView, ACTION_ON_READY)
                }

                override fun onReconnect() {
                    call(activity.webView, ACTION_ON_RECONNECT)
                }

                // With org.json, putting a null errMsg removes the key, so the page then receives
                // only errorCode.
                override fun onError(errCode: Int, errMsg: String?) {
                    val dataJo = JSONObject().apply {
                        put("errorCode", errCode)
                        put("errorMessage", errMsg)
                    }
                    call(activity.webView, ACTION_ON_ERROR, dataJo)
                }

                // Only logs here. The page gets results solely through onResultV2.
                override fun onResult(resp: EvaluateResponse?) {
                    AppLog.info("EvaluateCallBack", "onResult: $resp")
                }

                override fun onResultV2(json: String?) {
                    // A null json becomes an empty object. A string that is not a JSON object
                    // makes the constructor throw JSONException, and nothing here catches it.
                    val dataJo = JSONObject(json ?: "{}")
                    call(activity.webView, ACTION_ON_RESULT_V2, dataJo)
                }

                override fun onRecordStart() {
                    call(activity.webView, ACTION_ON_RECORD_START)
                }

                override fun onRecordStop() {
                    call(activity.webView, ACTION_ON_RECORD_STOP)
                }

                override fun onRecordError(errCode: Int, errMsg: String?) {
                    val dataJo = JSONObject().apply {
                        put("errorCode", errCode)
                        put("errorMessage", errMsg)
                    }
                    call(activity.webView, ACTION_ON_RECORD_ERROR, dataJo)
                }

                override fun onRecordVolume(volume: Int) {
                    val dataJo = JSONObject().apply {
                        put("volume", volume)
                    }
                    call(activity.webView, ACTION_ON_RECORD_VOLUME, dataJo)
                }

                // Raw audio bytes are not forwarded to the page. Only their type is logged.
                override fun onRecordData(type: Int, data: ByteArray?) {
                    AppLog.info("EvaluateCallBack","onRecordData: $type" )
                }
            })
        }
    }
}
