/*
 * Connects a web page to the speech recogniser. The page sends an integer type that starts, stops,
 * cancels or releases recognition, and recogniser events come back to the page as JSON strings.
 * Start stores a return callback for the calling web view in the companion object, so all
 * instances share it and the latest start replaces any earlier one. The listener wraps each event
 * through buildResult and posts it only while that callback is set.
 */
package com.syronix.iot.pad.speakrecognition.voice.action

import android.app.Activity
import android.content.Context
import com.baidu.media.AppLog
import com.baidu.media.SpeakRecognitionController
import com.baidu.media.AsrListener
import com.baidu.media.StatParamUtils
import com.baidu.media.RecogResult
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "SpeakRecognition")
class SpeakRecognitionAction : WebAction() {

    private val commonlog = CommonLog.getLog("SpeakRecognitionWebAction")

    companion object {

        private const val RETURNCALLBACK_ACTION_TYPE_RecordStart = "RecordStart"
        private const val RETURNCALLBACK_ACTION_TYPE_PartialResult = "PartialResult"
        private const val RETURNCALLBACK_ACTION_TYPE_FinalResult = "FinalResult"
        private const val RETURNCALLBACK_ACTION_TYPE_VolumeUpdate = "VolumeUpdate"
        private const val RETURNCALLBACK_ACTION_TYPE_RecordStop = "RecordStop"
        private const val RETURNCALLBACK_ACTION_TYPE_Finish = "Finish"
        // Set on type 1 and cleared on type 4. Every listener method sends through it with a null
        // check, so events that arrive after release reach no page.
        private var mReturnCallback: HybridWebView.ReturnCallback? = null

    }

    private var context: Context? = null

    /**
     * Volume updates produce no message.
     */
    private val mRecogListenerAdapter = object : AsrListener {


        override fun onAsrEnd() {

            commonlog.i("onAsrEnd=")
            // The recogniser reports one end of recording, after which it has exited.
            onAsrExit()
        }

        fun onAsrExit() {

            commonlog.i("onAsrExit=")

            mReturnCallback?.call(buildResult(RETURNCALLBACK_ACTION_TYPE_RecordStop, JSONObject()))
        }

        override fun onAsrFinalResult(results: Array<String>?, recogResult: RecogResult?) {
            commonlog.i("onAsrFinalResult=" + results?.get(0))
            val data = JSONObject()
            // Only the first candidate string is sent to the page.
            data.put("finalResult", results?.get(0).toString())
            val callback = buildResult(RETURNCALLBACK_ACTION_TYPE_FinalResult, data)
            mReturnCallback?.call(callback)
        }

        override fun onAsrFinishError(
            errorCode: Int,
            subErrorCode: Int,
            errorMessage: String,
            descMessage: String,
            recogResult: RecogResult?
        ) {
            commonlog.i("onAsrFinishError=")
            val data = JSONObject()
            data.put("errorCode", errorCode)
            data.put("errorMessage", errorMessage)
            // Errors end the session with a Finish message that carries only the code and message.
            // The sub-code goes only to the statistics event, and the description is not sent at
            // all.
            val callback = buildResult(RETURNCALLBACK_ACTION_TYPE_Finish, data)
            mReturnCallback?.call(callback)
            StatParamUtils.logEvent("VOICE_SDK_RETURN_ERROR", "$errorCode,subError:$subErrorCode")
        }

        override fun onAsrPartialResult(results: Array<String>?, recogResult: RecogResult?) {
            commonlog.i("onAsrPartialResult=" + results?.get(0) + " audioUrl=" + recogResult?.getAudioUrl())
            val data = JSONObject()
            data.put("partialResult", results?.get(0).toString())
            val callback = buildResult(RETURNCALLBACK_ACTION_TYPE_PartialResult, data)
            mReturnCallback?.call(callback)
        }

        override fun onAsrBegin() {

            val callback = buildResult(RETURNCALLBACK_ACTION_TYPE_RecordStart, JSONObject())
            mReturnCallback?.call(callback)
        }

        override fun onAsrVolume(volumePercent: Int, volume: Int) {
        }
    }

    /**
     * Builds the envelope every callback uses; for example, RecordStart with empty data gives
     * {"actionType":"RecordStart","data":{}}.
     */
    fun buildResult(actionType: String, data: JSONObject): String {
        val jsonObject = JSONObject()
        jsonObject.put("actionType", actionType)
        jsonObject.put("data", data)

        return jsonObject.toString()
    }

    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        context = activity

        // A missing or non-numeric type becomes 0 and falls into the empty branch, so nothing
        // happens.
        when (params.optInt("type", 0)) {
            1 -> { // 开始语音录制
                // A new callback is made on each start, so events follow the web view of the most
                // recent start.
                mReturnCallback = HybridWebView.ReturnCallback(
                    "feRecite",
                    returnCallback.webview
                )

                SpeakRecognitionController.getInstance()
                    ?.start(activity, mRecogListenerAdapter)
            }
            2 -> { // 手动结束语音录制
                SpeakRecognitionController.getInstance()?.stop()
            }
            3 -> { // 取消语音录制
                SpeakRecognitionController.getInstance()?.cancel()
            }
            4 -> { // 退出语音录制
                // After release the shared callback is gone, so a new start must come before any
                // further events reach the page.
                SpeakRecognitionController.getInstance()?.release()
                mReturnCallback = null
            }
            else -> {
            }
        }
    }
}
