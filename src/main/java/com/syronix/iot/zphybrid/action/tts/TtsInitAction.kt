/*
 * Connects TTS playback to the hosting web page. For a FragmentActivity it adds a lifecycle
 * observer that calls release on pause and stop on destroy. For a ZpWebActivity it also watches
 * the player's status. Complete and Stop are reported to the page as iot_onTtsVoiceComplete, and
 * Error as iot_onTtsVoiceError. Each message is posted through a main-thread coroutine as
 * {"action_type":…, "data":{}}. Each call to onAction adds a new lifecycle observer and, for a
 * ZpWebActivity, a new status observer.
 */
package com.syronix.iot.zphybrid.action.tts

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.DebugLog
import com.baidu.media.PlayViewState
import com.baidu.media.TtsPlaybackManager
import com.baidu.media.TtsStatus
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.fundamental.mvi.observeProperty
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * tts 语音合成 js对接
 */

@FeAction(name = "iot_TtsInit")
class TtsInitAction : WebAction() {
    companion object {
        private const val TAG = "TtsInitAction"

        /**
         * These names are sent to the page as the action_type value, not invoked as actions.
         */
        private const val ACTION_ON_VOICE_COMPLETE = "iot_onTtsVoiceComplete"
        private const val ACTION_ON_VOICE_ERROR = "iot_onTtsVoiceError"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.debug(TAG, "activity=$activity, params=$params")

        if (activity is FragmentActivity) {
            // onPause always comes before onDestroy, so release runs on every pause and stop runs
            // once more at destruction.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)

                    DebugLog.debug(TAG, "life destroy,tts destroy")
                    TtsPlaybackManager.stop()
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)

                    DebugLog.debug(TAG, "life onPause,tts stop")
                    TtsPlaybackManager.release()
                }
            })
        }

        if (activity is ZpWebActivity) {
            // The status observer uses the activity as its lifecycle owner, so its lifetime is
            // tied to this page.
            TtsPlaybackManager.getTtsPlayer().statusLiveData().observeProperty(
                activity,
                PlayViewState::status
            ) {
                // Idle, Ready, Start and Pause are accepted but produce no message to the page.
                when (it) {
                    TtsStatus.Idle -> {
                    }

                    TtsStatus.Ready -> {
                    }

                    TtsStatus.Start, TtsStatus.Pause -> {

                    }

                    TtsStatus.Complete -> {
                        DebugLog.debug(TAG, "tts onComplete")
                        call(activity.getHybridWebView(), ACTION_ON_VOICE_COMPLETE)
                    }

                    // Stop is reported with the same completion action as Complete, so the page
                    // sees both as a finished voice.
                    TtsStatus.Stop -> {
                        DebugLog.debug(TAG, "tts onStop")
                        call(activity.getHybridWebView(), ACTION_ON_VOICE_COMPLETE)
                    }

                    is TtsStatus.Error -> {
                        DebugLog.debug(TAG, "tts onError")
                        call(activity.getHybridWebView(), ACTION_ON_VOICE_ERROR)
                    }
                }
            }
        }
    }

    /**
     * MainScope dispatches on the main thread, so callNativeCallback runs there wherever the
     * status update came from.
     */
    private val mainScope: CoroutineScope = MainScope()
    private fun call(
        webView: CacheHybridWebView?,
        actionType: String,
        data: JSONObject = JSONObject(),
    ) {
        mainScope.launch {
            // With the default data this yields
            // {"action_type":"iot_onTtsVoiceComplete","data":{}}.
            val handlerData = JSONObject().apply {
                put("action_type", actionType)
                put("data", data)
            }

            DebugLog.info(TAG, handlerData.toString())
            // A null web view drops the message without any error.
            webView?.callNativeCallback(handlerData.toString())
        }
    }

}
