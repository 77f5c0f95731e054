/*
 * Connects a streaming TTS player to a hybrid web view. Text chunks go to the player in append
 * mode. The player's start, completion and failure callbacks pass through launchOnUi and reach the
 * web view as JSON events. attachWebView should run first, because it stores the view and installs
 * the listener through startTts.
 */
package com.baidu.media

import com.syronix.widget.CacheHybridWebView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.lang.ref.WeakReference
import org.json.JSONObject

private const val TAG = "iot_llm_TtsPlayerController"

class TtsPlayerController : KoinComponent {
    companion object {
        fun getInstance() = Instance.instance
    }

    /**
     * The holder object delays creating the singleton until getInstance first reads it.
     */
    private object Instance {
        val instance = TtsPlayerController()
    }

    /**
     * The reference is weak, so this process-wide singleton does not stop the web view from being
     * collected.
     */
    private var viewRef: WeakReference<CacheHybridWebView>? = null

    // 懒加载：首次使用时从 Koin 中解析
    private val player: StreamTextTtsPlayer by lazy {
        get<StreamTextTtsPlayer>()
    }
    
    fun attachWebView(configData: JSONObject?,cacheWebView: CacheHybridWebView?){
        this.viewRef = WeakReference(cacheWebView)
        startTts(configData)
    }
    fun release(){
        player.release()
        // Nulling the reference makes sendEvent return early until attachWebView runs again.
        viewRef = null
    }
    fun startTts(data :JSONObject?){
        SpeechConfig.ttsConfig = data
        player.setPlayListener(object : TtsPlayer.PlayListener {
            override fun onStart() = handleTtsStart()
            override fun onComplete() = handleTtsComplete()
            override fun onFailed(errMsg: String) = handleTtsFailed(errMsg)
        })

    }
    fun stopTts(){
        player.stop()
    }
    fun appendTts(id: String, content: String,isFinal:Boolean){
        player.play(content, PlayMode.AppendPlayMode(isFinal = isFinal))
        LiveLog.verbose(TAG, "appendTts: play $id")


    }
    private fun handleTtsComplete() {
        launchOnUi {
            LiveLog.info(TAG, "handleTtsComplete")
            sendEvent("onPcmPlayComplete")
        }
    }
    private fun handleTtsStart() {
        launchOnUi {
            LiveLog.info(TAG, "handleTtsStart")

            sendEvent("onPcmPlayStart")
        }
    }
    private fun handleTtsFailed(errMsg: String) {
        launchOnUi {
            LiveLog.info(TAG, "handleTtsFailed")
            val json = JSONObject()
            // Failures always report errorCode -1, and only the message changes.
            json.put("errorCode", -1)
            json.put("errorMsg", errMsg)
            sendEvent("onPcmPlayError", json)
        }
    }


    fun sendEvent(event: String, data: JSONObject = JSONObject()) {
        // Events are dropped before attachWebView, after release, and silently once the web view
        // has been collected.
        if (viewRef == null) {
            return
        }
        // The result has the shape {action_type: iot_ttsEvent, data: {caller's fields plus
        // event}}.
        var json = JSONObject()
        json.put("action_type", "iot_ttsEvent")
        // Writes event into the caller's data object, so the JSONObject passed in is changed.
        data.put("event", event)
        json.put("data", data)
        LiveLog.info(TAG, "callNativeCallback-json:$json")
        viewRef?.get()?.callNativeCallback(json.toString())
    }
}
