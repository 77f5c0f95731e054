/*
 * Starts voice recognition for a page's recognitionStart call and replies through the return
 * callback with JSON holding code, msg, data and volume. A missing from parameter ends the call
 * with code 400; sourceType 1 also starts the video presenter's audio listener and registers a
 * listener under key 6, which the stop action removes.
 */
package com.dradenor.yike.mvp.container.base.action

import android.app.Activity
import android.text.TextUtils

import com.baidu.media.TaggedLogger
import com.baidu.media.VoiceRecognitionCallback
import com.baidu.media.VoiceRecognitionRequest
import com.baidu.media.VoiceRecognizer2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.MvpController
import com.dradenor.yike.mvp.inter.act.IActivity
import com.dradenor.yike.mvp.video.VideoListenerImpl

import org.json.JSONObject

@FeAction(name = "recognitionStart")
class RecognitionStartAction : WebAction() {

    val L = TaggedLogger("recognition", true)

    /**
     * The defaults describe a success reply: code 200, the message 成功, an empty data object and
     * volume -1. Errors override only code and msg.
     */
    fun callbackJson(code: Int = 200, msg: String = "成功", data: JSONObject = JSONObject(),volume : Int = -1) = JSONObject().apply {
        put("code", code)
        put("msg", msg)
        put("data", data)
        put("volume", volume)
    }

    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val from = params.optString("from")
        if (from.isEmpty()) {
            L.e("RecognitionStartAction", "异常：语音识别的业务字段from为空值，终止执行")
            returnCallback?.call(callbackJson(400, "from 参数不能为空"))
            return
        }
        // optInt gives 0 when sourceType is absent or not a number, so only an explicit 1 takes
        // the audio-listener branch below.
        val source = params.optInt("sourceType")
        val request = VoiceRecognitionRequest().apply {
            setFrom(from)
            setSourceType(source)
        }

        if (source ==1){
            val act = activity as? IActivity
            act?.presenter?.videoPresenter?.apply {
                startAudioListener(MvpController.publishVoice,null)
                addListeners(6, object :VideoListenerImpl(){
                    override fun onSelfSoundLevel(streamId: String?, soundLevel: Float) {
                    }
                })
            }
        }
        VoiceRecognizer2.getInstance().startFromRequest(request, object : VoiceRecognitionCallback {
            override fun onResult(result: String) {
                // JSONObject(result) throws on text that is not a JSON object, and an empty result
                // becomes an empty data object.
                returnCallback?.call(callbackJson(data = if (TextUtils.isEmpty(result)) JSONObject() else JSONObject(result)))
            }

            override fun onError(code: Int, msg: String) {
                returnCallback?.call(callbackJson(code, msg))
            }

            override fun onStop() {

            }

            override fun onUpdateVolume(volume: Int) {
            }
        })
    }
}
